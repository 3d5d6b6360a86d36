/*
 * Stand-in for the Wappier SDK's validation.CurrencyValidator (not served by the registry).
 */
package sdk.wappier.com.validation;

import java.util.Currency;

/**
 * Checks ISO 4217 currency codes.
 */
public final class CurrencyValidator {
    private CurrencyValidator() {
    }

    /** True for a known three-letter currency code such as "EUR". */
    public static boolean isValid(String currencyCode) {
        if (currencyCode == null || currencyCode.length() != 3) {
            return false;
        }
        try {
            Currency.getInstance(currencyCode);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
