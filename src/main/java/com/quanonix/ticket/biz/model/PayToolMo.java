/*
 * Server model of a third-party pay tool: id, name, platform type.
 */
package com.quanonix.ticket.biz.model;

/**
 * A third-party pay tool.
 */
public class PayToolMo extends BaseMo {
    public String payToolId;
    public String payToolName;
    public String payToolPlatformType;
}
