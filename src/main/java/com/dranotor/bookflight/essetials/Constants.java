package com.dranotor.bookflight.essetials;

/**
 * App-wide constants and the little shared state the search screens keep between them.
 */
public class Constants {

    /**
     * TAG of the fragment now in front on the results screens (the list or the filter). The
     * fragments set it when they show, and back navigation reads it. Empty until one is shown.
     */
    public static String filter_or_available_fragment = "";

    /**
     * Cabin class of the next search, as FlightClassDialogBuilder codes it: 0 all, 1 economy,
     * 2 business, 3 first, 4 premium. Economy until the user picks another.
     */
    public static int FILTER_SEARCH_CLASS_TYPE = 1;

    /**
     * Which list a tickets adapter serves: the user's tickets or the tickets offered for refund.
     */
    public enum TICKET_VIEW_TYPE {
        MY_TICKETS_TYPE,
        REFUND_TYPE
    }

    /**
     * Cabin class picker items. Position p is class code p + 1 (economy is 1).
     */
    public static final String[] FLIGHT_CLASSES = {"اکونومی", "بیزینس", "فرست کلاس", "پریمیوم"};

    /**
     * Gender picker items. Position 0 is title id 1 (Mr), position 1 is title id 2 (Ms).
     */
    public static final String[] genders = {"آقا", "خانم"};

    /**
     * Age type picker items. Position p is passenger type id p + 1: adult, child, infant.
     */
    public static final String[] AGE_TYPES = {"بزرگسال", "کودک", "نوزاد"};

    /**
     * Nationality picker items. Position 0 is nationality type 1 (Iranian), position 1 is type 2
     * (foreign).
     */
    public static final String[] nationalities = {"ایرانی", "خارجی"};

    /**
     * Country names (English, sorted) offered for place of birth and place of issue.
     * getCountryCode gives the ISO 3166 alpha-3 code that passengers carry, e.g. "Iran" -> "IRN".
     */
    public static final String[] countries = {
            "Afghanistan", "Albania", "Algeria", "American Samoa", "Andorra", "Angola", "Anguilla",
            "Antarctica", "Antigua & Barbuda", "Argentina", "Armenia", "Aruba", "Australia",
            "Austria", "Azerbaijan", "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus",
            "Belgium", "Belize", "Benin", "Bermuda", "Bhutan", "Bolivia", "Bosnia & Herzegovina",
            "Botswana", "Bouvet Island", "Brazil", "British Indian Ocean Territory",
            "British Virgin Islands", "Brunei", "Bulgaria", "Burkina Faso", "Burundi", "Cambodia",
            "Cameroon", "Canada", "Cape Verde", "Caribbean Netherlands", "Cayman Islands",
            "Central African Republic", "Chad", "Chile", "China", "Christmas Island",
            "Cocos (Keeling) Islands", "Colombia", "Comoros", "Congo - Brazzaville",
            "Congo - Kinshasa", "Cook Islands", "Costa Rica", "Croatia", "Cuba", "Curaçao",
            "Cyprus", "Czechia", "Côte d’Ivoire", "Denmark", "Djibouti", "Dominica",
            "Dominican Republic", "Ecuador", "Egypt", "El Salvador", "Equatorial Guinea",
            "Eritrea", "Estonia", "Eswatini", "Ethiopia", "Falkland Islands", "Faroe Islands",
            "Fiji", "Finland", "France", "French Guiana", "French Polynesia",
            "French Southern Territories", "Gabon", "Gambia", "Georgia", "Germany", "Ghana",
            "Gibraltar", "Greece", "Greenland", "Grenada", "Guadeloupe", "Guam", "Guatemala",
            "Guernsey", "Guinea", "Guinea-Bissau", "Guyana", "Haiti", "Heard & McDonald Islands",
            "Honduras", "Hong Kong SAR China", "Hungary", "Iceland", "India", "Indonesia", "Iran",
            "Iraq", "Ireland", "Isle of Man", "Israel", "Italy", "Jamaica", "Japan", "Jersey",
            "Jordan", "Kazakhstan", "Kenya", "Kiribati", "Kuwait", "Kyrgyzstan", "Laos", "Latvia",
            "Lebanon", "Lesotho", "Liberia", "Libya", "Liechtenstein", "Lithuania", "Luxembourg",
            "Macao SAR China", "Madagascar", "Malawi", "Malaysia", "Maldives", "Mali", "Malta",
            "Marshall Islands", "Martinique", "Mauritania", "Mauritius", "Mayotte", "Mexico",
            "Micronesia", "Moldova", "Monaco", "Mongolia", "Montenegro", "Montserrat", "Morocco",
            "Mozambique", "Myanmar (Burma)", "Namibia", "Nauru", "Nepal", "Netherlands",
            "New Caledonia", "New Zealand", "Nicaragua", "Niger", "Nigeria", "Niue",
            "Norfolk Island", "North Korea", "North Macedonia", "Northern Mariana Islands",
            "Norway", "Oman", "Pakistan", "Palau", "Palestinian Territories", "Panama",
            "Papua New Guinea", "Paraguay", "Peru", "Philippines", "Pitcairn Islands", "Poland",
            "Portugal", "Puerto Rico", "Qatar", "Romania", "Russia", "Rwanda", "Réunion", "Samoa",
            "San Marino", "Saudi Arabia", "Senegal", "Serbia", "Seychelles", "Sierra Leone",
            "Singapore", "Sint Maarten", "Slovakia", "Slovenia", "Solomon Islands", "Somalia",
            "South Africa", "South Georgia & South Sandwich Islands", "South Korea", "South Sudan",
            "Spain", "Sri Lanka", "St. Barthélemy", "St. Helena", "St. Kitts & Nevis", "St. Lucia",
            "St. Martin", "St. Pierre & Miquelon", "St. Vincent & Grenadines", "Sudan", "Suriname",
            "Svalbard & Jan Mayen", "Sweden", "Switzerland", "Syria", "São Tomé & Príncipe",
            "Taiwan", "Tajikistan", "Tanzania", "Thailand", "Timor-Leste", "Togo", "Tokelau",
            "Tonga", "Trinidad & Tobago", "Tunisia", "Turkey", "Turkmenistan",
            "Turks & Caicos Islands", "Tuvalu", "U.S. Outlying Islands", "U.S. Virgin Islands",
            "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States",
            "Uruguay", "Uzbekistan", "Vanuatu", "Vatican City", "Venezuela", "Vietnam",
            "Wallis & Futuna", "Western Sahara", "Yemen", "Zambia", "Zimbabwe", "Åland Islands"
    };

    /** COUNTRY_CODES[i] is the alpha-3 code of countries[i]. */
    private static final String[] COUNTRY_CODES = {
            "AFG", "ALB", "DZA", "ASM", "AND", "AGO", "AIA", "ATA", "ATG", "ARG", "ARM", "ABW",
            "AUS", "AUT", "AZE", "BHS", "BHR", "BGD", "BRB", "BLR", "BEL", "BLZ", "BEN", "BMU",
            "BTN", "BOL", "BIH", "BWA", "BVT", "BRA", "IOT", "VGB", "BRN", "BGR", "BFA", "BDI",
            "KHM", "CMR", "CAN", "CPV", "BES", "CYM", "CAF", "TCD", "CHL", "CHN", "CXR", "CCK",
            "COL", "COM", "COG", "COD", "COK", "CRI", "HRV", "CUB", "CUW", "CYP", "CZE", "CIV",
            "DNK", "DJI", "DMA", "DOM", "ECU", "EGY", "SLV", "GNQ", "ERI", "EST", "SWZ", "ETH",
            "FLK", "FRO", "FJI", "FIN", "FRA", "GUF", "PYF", "ATF", "GAB", "GMB", "GEO", "DEU",
            "GHA", "GIB", "GRC", "GRL", "GRD", "GLP", "GUM", "GTM", "GGY", "GIN", "GNB", "GUY",
            "HTI", "HMD", "HND", "HKG", "HUN", "ISL", "IND", "IDN", "IRN", "IRQ", "IRL", "IMN",
            "ISR", "ITA", "JAM", "JPN", "JEY", "JOR", "KAZ", "KEN", "KIR", "KWT", "KGZ", "LAO",
            "LVA", "LBN", "LSO", "LBR", "LBY", "LIE", "LTU", "LUX", "MAC", "MDG", "MWI", "MYS",
            "MDV", "MLI", "MLT", "MHL", "MTQ", "MRT", "MUS", "MYT", "MEX", "FSM", "MDA", "MCO",
            "MNG", "MNE", "MSR", "MAR", "MOZ", "MMR", "NAM", "NRU", "NPL", "NLD", "NCL", "NZL",
            "NIC", "NER", "NGA", "NIU", "NFK", "PRK", "MKD", "MNP", "NOR", "OMN", "PAK", "PLW",
            "PSE", "PAN", "PNG", "PRY", "PER", "PHL", "PCN", "POL", "PRT", "PRI", "QAT", "ROU",
            "RUS", "RWA", "REU", "WSM", "SMR", "SAU", "SEN", "SRB", "SYC", "SLE", "SGP", "SXM",
            "SVK", "SVN", "SLB", "SOM", "ZAF", "SGS", "KOR", "SSD", "ESP", "LKA", "BLM", "SHN",
            "KNA", "LCA", "MAF", "SPM", "VCT", "SDN", "SUR", "SJM", "SWE", "CHE", "SYR", "STP",
            "TWN", "TJK", "TZA", "THA", "TLS", "TGO", "TKL", "TON", "TTO", "TUN", "TUR", "TKM",
            "TCA", "TUV", "UMI", "VIR", "UGA", "UKR", "ARE", "GBR", "USA", "URY", "UZB", "VUT",
            "VAT", "VEN", "VNM", "WLF", "ESH", "YEM", "ZMB", "ZWE", "ALA"
    };

    /**
     * The alpha-3 code of a name from countries, or null for a name that is not in it.
     */
    public static String getCountryCode(String country) {
        for (int i = 0; i < countries.length; i++) {
            if (countries[i].equals(country)) {
                return COUNTRY_CODES[i];
            }
        }
        return null;
    }
}
