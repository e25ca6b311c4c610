/*
 * Describes one allowed language as read from JSON, with several getters that return the same two
 * fields under different names. getName, getTitle and getLabel all return name; getCode and
 * getLanguageCode both return languageCode. isSelected mirrors isDefault, so a picker shows the
 * default language as the current choice. setDefault lets a caller move that flag before the list
 * is written back.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * A language the tenant allows; the list is kept as JSON in preferences, with the default one
 * flagged.
 */
public class LocalizationItem {
    @SerializedName("name")
    private String name;
    /**
     * Public and set to an empty string, so when the key is absent from the JSON the value is ""
     * rather than null.
     */
    @SerializedName("supported_language_name")
    public String supportedLanguageName = "";
    @SerializedName("language_code")
    private String languageCode;
    @SerializedName("is_default")
    private boolean isDefault;

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.name;
    }

    public String getLabel() {
        return this.name;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public String getCode() {
        return this.languageCode;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    /**
     * The same flag as isDefault, so the default language and the selected one cannot differ.
     */
    public boolean isSelected() {
        return this.isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
