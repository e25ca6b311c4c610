package info;

import com.google.gson.annotations.SerializedName;

/**
 * The tenant's About details: logo, application name, contact e-mail, the about text, and
 * whether the details are shown at all ("ON").
 */
public class AboutInfo {
    @SerializedName("logo_url")
    private String logoUrl;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("email")
    private String email;
    @SerializedName("about_us")
    private String aboutUs;
    @SerializedName("visibility")
    private String visibility;

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getAboutUs() {
        return this.aboutUs;
    }

    public String getVisibility() {
        return this.visibility;
    }
}
