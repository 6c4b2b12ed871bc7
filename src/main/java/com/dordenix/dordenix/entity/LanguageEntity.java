package com.dordenix.dordenix.entity;

/**
 * An upload language choice: language is the value sent to the server ("English"), label the
 * localized text shown in the spinner.
 */
public class LanguageEntity {
    private String language;
    private String label;

    public LanguageEntity(String language, String label) {
        this.language = language;
        this.label = label;
    }

    /**
     * Sent to the server unchanged. Only label is localized, so this value must not be translated.
     */
    public String getLanguage() {
        return language;
    }

    public String getLabel() {
        return label;
    }
}
