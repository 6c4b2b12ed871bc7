package com.dordenix.network.utils;

/**
 * Provider types are kept as comma-separated id lists; "4,6,7" are advanced, and 4 and 7 also
 * count as special.
 */
public class ProviderTypes {

    /**
     * When toggle parameter is true, it will return the advanced providers, otherwise all providers.
     */
    public static String getOnOffValue(boolean toggle) {
        return toggle ? getAdvancedTypes() : getAllTypes();
    }

    /**
     * Check whether the provider can be show
     */
    public static boolean isNotInOffList(String providerType) {
        // Uses substring matching on the list, so single-digit ids are checked correctly but a
        // multi-digit id like "46" would falsely match.
        return !getAdvancedTypes().contains(providerType);
    }

    /**
     * Get the value of Toggle parameter.
     * @return when Toggle is true return the value of ON, otherwise return the value of OFF.
     */
    public static String getToggleValue(boolean toggle) {
        // Maps true to "1" and false to "0".
        if (toggle) {
            return getOnValue();
        }

        return getOffValue();
    }

    /**
     * Get the value of OFF
     */
    public static String getOffValue() {
        return "0";
    }

    /**
     * Get the value of ON.
     */
    public static String getOnValue() {
        return "1";
    }

    /**
     * Get all providers
     */
    public static String getAllTypes() {
        return "1,2,3,4,5,6,7";
    }

    /**
     * Get the basic providers
     */
    public static String getBasicTypes() {
       return "1,2,3,5";
    }

    public static String getAdvancedTypes() {
        return "4,6,7";
    }

    public static boolean isSpecialProvider(int provider) {
        return provider == 4 || provider == 7;
    }
}
