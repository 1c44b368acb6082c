/*
 * Video generation vendors, each holding its model name string.
 */
package sytevo;

public enum VideoVendor {
    HS("火山"),
    VD("VIDU"),
    hl("海螺");
    public String modelName;
    VideoVendor(String name){
        this.modelName=name;
    }
}
