package com.github.tvbox.osc.bean;

/**
 * One saved live source: its id, shown name, address as entered and address to request, login,
 * format, request headers, whether the list is Base64, spider jar and api, extra settings (JSON text) and whether it is the
 * chosen source.
 */
public class AddressItem {
    private String itemId;
    private String liveUrlName;
    private String liveUrl;
    private String requestUrl;
    private String user;
    private String pass;
    private String format;
    private String headers;
    private String jar;
    private String api;
    private String ext;
    private boolean b64decode;
    private boolean selected;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLiveUrlName() {
        return liveUrlName;
    }

    public void setLiveUrlName(String liveUrlName) {
        this.liveUrlName = liveUrlName;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getJar() {
        return jar;
    }

    public void setJar(String jar) {
        this.jar = jar;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isB64decode() {
        return b64decode;
    }

    public void setB64decode(boolean b64decode) {
        this.b64decode = b64decode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The shown name; the same as getLiveUrlName. */
    public String getName() {
        return liveUrlName;
    }

    /** The address as entered; the same as getLiveUrl. */
    public String getAddress() {
        return liveUrl;
    }
}
