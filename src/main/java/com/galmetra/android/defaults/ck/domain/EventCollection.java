/*
 * Write-only holder for one collected event: identifying fields (app, corp code, app and OS
 * version, event id), five string parameters and one boolean, all set through setters with no
 * getters in the class.
 */
package com.galmetra.android.defaults.ck.domain;

/** 一条采集事件 */
public class EventCollection {
    private String appId;
    private String corpCode;
    private String version;
    private String osVersion;
    private String eventId;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    /**
     * Boxed Boolean, so it stays null when setParamBool is never called, where a primitive would
     * default to false.
     */
    private Boolean paramBool;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public void setParamBool(Boolean paramBool) {
        this.paramBool = paramBool;
    }
}
