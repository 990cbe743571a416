/*
 * Holds the toolbar's appearance: Builder collects the settings through chained setters, and
 * build() hands the builder to the private constructor, which copies every field into a new model.
 * The fields are package-private with no getters, so only classes in this package, such as the
 * adapter, read them.
 */
package com.dranotor.bookflight.customView;

/**
 * The look of a CustomToolbar: texts, colors, icons and backgrounds, read by CustomToolbarAdapter.
 * Built with Builder.
 */
public class CustomToolbarModel {

    /**
     * Package-private and not final, so classes in this package read these directly and could also
     * change them after build().
     */
    String title;
    String hint;
    int titleColor;
    int hintColor;
    int searchQueryColor;
    int searchIconResId;
    int backIconResId;
    int clearIconResId;
    /**
     * Resource ids for the two toolbar modes, normal and search, each set through the matching
     * builder setter.
     */
    int normalToolbarModeBackResId;
    int searchToolbarModeBackResId;

    /**
     * Private, so a model can only come from Builder.build(); any field never set on the builder
     * arrives as null for the texts or 0 for colors and resource ids.
     */
    private CustomToolbarModel(Builder builder) {
        this.title = builder.title;
        this.hint = builder.hint;
        this.titleColor = builder.titleColor;
        this.hintColor = builder.hintColor;
        this.searchQueryColor = builder.searchQueryColor;
        this.searchIconResId = builder.searchIconResId;
        this.backIconResId = builder.backIconResId;
        this.clearIconResId = builder.clearIconResId;
        this.normalToolbarModeBackResId = builder.normalToolbarModeBackResId;
        this.searchToolbarModeBackResId = builder.searchToolbarModeBackResId;
    }

    /**
     * Each setter returns the builder, so calls can be chained. build() copies the current values,
     * so the builder can be changed and built again (CustomToolbar does so to change the title).
     */
    public static class Builder {
        /**
         * Start at Java defaults (null or 0) until a setter is called; calling a setter again
         * replaces the earlier value.
         */
        private String title;
        private String hint;
        private int titleColor;
        private int hintColor;
        private int searchQueryColor;
        private int searchIconResId;
        private int backIconResId;
        private int clearIconResId;
        private int normalToolbarModeBackResId;
        private int searchToolbarModeBackResId;

        /**
         * No checks here: any value, null included, is stored as given and handed on by build().
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setHintColor(int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        public Builder setSearchQueryColor(int searchQueryColor) {
            this.searchQueryColor = searchQueryColor;
            return this;
        }

        public Builder setSearchIconResId(int searchIconResId) {
            this.searchIconResId = searchIconResId;
            return this;
        }

        public Builder setBackIconResId(int backIconResId) {
            this.backIconResId = backIconResId;
            return this;
        }

        public Builder setClearIconResId(int clearIconResId) {
            this.clearIconResId = clearIconResId;
            return this;
        }

        public Builder setNormalToolbarModeBackResId(int normalToolbarModeBackResId) {
            this.normalToolbarModeBackResId = normalToolbarModeBackResId;
            return this;
        }

        public Builder setSearchToolbarModeBackResId(int searchToolbarModeBackResId) {
            this.searchToolbarModeBackResId = searchToolbarModeBackResId;
            return this;
        }

        /**
         * Each call makes a separate model object, so models built before a later setter call keep
         * their own values.
         */
        public CustomToolbarModel build() {
            return new CustomToolbarModel(this);
        }
    }
}
