/*
 * Holds TeldeTo settings: an integer open flag plus organisation, project, role, token and user
 * strings.
 */
package com.dalreria.comm.library.entitys;

public class TeldeToBean {

    public int isOpenTeldeToWorkCode;
    public String teldeToOrgCode;
    public String teldeToProjectId;
    public String teldeToRoleType;
    public String teldeToToken;
    public String teldeToUserId;
}
