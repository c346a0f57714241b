/*
 * Stand-in for the outside service manager library, which no registry serves: it makes each named
 * service class once and hands the same instance back.
 */
package com.alipics.movie.shawshank.service;

import java.util.HashMap;
import java.util.Map;

public class ShawshankServiceManager {

    private static final Map<String, Object> services = new HashMap<>();

    public static synchronized Object getSafeShawshankService(String serviceName, String implClassName) {
        Object service = services.get(serviceName);
        if (service == null) {
            try {
                service = Class.forName(implClassName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + implClassName, e);
            }
            services.put(serviceName, service);
        }
        return service;
    }
}
