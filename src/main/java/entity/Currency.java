package entity;

import com.google.gson.annotations.SerializedName;

/**
 * The tenant's currency in the login reply.
 */
public class Currency {
    @SerializedName("symbol")
    private String symbol;

    public String getSymbol() {
        return this.symbol;
    }
}
