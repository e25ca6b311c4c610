package balance;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of {@code extension/balance}: the balance as text.
 */
public class UserBalanceResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return this.balance;
    }
}
