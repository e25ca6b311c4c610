package registration;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of {@code extension/registration_detail}: its status and the extension's SIP
 * settings.
 */
public class RegistrationDetailsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("details")
    private RegistrationDetails details;

    public RegistrationDetails getDetails() {
        return this.details;
    }
}
