package app.support

class AppEnv {
    companion object {
        val releaseName: String
            get() = "release"

        val phoneName: String
            get() = "phone"

        val versionName: String
            get() = "1.0.0"

        /**
         * Always false while phoneName is fixed to "phone"; kept as a computed getter so every
         * read re-evaluates. Pad builds have the large screen: tablet layouts, 20 rows a page,
         * free rotation.
         */
        val isPadPhone: Boolean
            get() = phoneName == "pad"

        val isNotUat: Boolean
            get() = releaseName != "uat"

        val isUat: Boolean
            get() = releaseName == "uat"
    }
}
