/*
 * Holds the app's fixed Compose colour palette as read-only properties of one singleton object,
 * with an older palette kept in the nested Legacy object. Every colour is built from a 0xAARRGGBB
 * literal, so the first byte is alpha: 0xFF is opaque and 0x00 fully transparent. The capitalised
 * properties are getters that return an existing property, so both spellings give the same value.
 * Nothing changes after initialisation, and each object sets its values when it is first used.
 */
package co.lanvizo.ui

import androidx.compose.ui.graphics.Color

object FableColors {

    /**
     * Private string labels for the colour groups below; as private consts they can be read only
     * inside FableColors and are inlined wherever they are used.
     */
    private const val BlackWhiteGroup = "Black/White"
    private const val BlueGroup = "Blue"
    private const val BrownPearlGroup = "Brown/Pearl"
    private const val GreenGroup = "Green"
    private const val OrangeGroup = "Orange"
    private const val PinkGroup = "Pink"
    private const val PurpleGroup = "Purple"
    private const val RoseGroup = "Rose"
    private const val TealGroup = "Teal"
    private const val YellowGroup = "Yellow"

    // MARK: - Base Colors

    val black = Color(0xFF070607)
    val graphite = Color(0xFF292229)
    /**
     * Same RGB as graphite, with alpha 0x80, which is 128/255, just over 50%.
     */
    val graphite50alpha = Color(0x80292229)
    val graphiteLight = Color(0xFF433944)
    val pewterGrey = Color(0xFF89818A)
    val pewterGreyLight = Color(0xFFC5C1C5)
    val silverGrey = Color(0xFFEFEFEF)
    val silverGreyLight = Color(0xFFF8F8F8)
    val white = Color(0xFFFFFFFF)
    /**
     * Alpha 0x00 makes this invisible, but unlike transparent it keeps white's RGB channels.
     */
    val whiteTransparent = Color(0x00FFFFFF)
    /**
     * Alpha 0x33 is 51/255, so 20% opaque.
     */
    val white20alpha = Color(0x33FFFFFF)
    /**
     * Alpha 0x7F is 127/255, just under 50%, unlike the 0x80 of graphite50alpha.
     */
    val white50alpha = Color(0x7FFFFFFF)
    /**
     * Alpha 0xB2 is 178/255, just under 70%.
     */
    val white70alpha = Color(0xB2FFFFFF)
    /**
     * Alpha 0xCC is 204/255, exactly 80%.
     */
    val white80alpha = Color(0xCCFFFFFF)
    /**
     * These three use black's RGB rather than 0x000000; 0x19 is 25/255, just under 10%.
     */
    val black10Alpha = Color(0x19070607)
    /**
     * Alpha 0x66 is 102/255, exactly 40%.
     */
    val black40Alpha = Color(0x66070607)
    /**
     * Alpha 0x99 is 153/255, exactly 60%.
     */
    val black60Alpha = Color(0x99070607)

    // MARK: - Generic Group Colors
    val greenDark = Color(0xFF526C03)
    val greenMediumDark = Color(0xFF617E09)
    val green = Color(0xFF6E9A36)
    val greenLight = Color(0xFF81BA6D)
    val fableGreenMedium = Color(0xFF064C37)
    val fableGreenDark = Color(0xFF053829)
    val greenExtraLight = Color(0xFFABE0A6)
    val greenUltraLight = Color(0xFFE8F9E6)
    val chartreuse = Color(0xFFD2DE32)

    val blueDark = Color(0xFF020096)
    val blue = Color(0xFF211ED5)
    val blueLight = Color(0xFF4252F1)
    val blueExtraLight = Color(0xFFA4ADFF)
    val blueUltraLight = Color(0xFFE6EFFF)

    val brownDark = Color(0xFF4D2E06)
    val brown = Color(0xFF9C886F)
    val brownExtraLight = Color(0xFFD5CFBB)
    val pearl = Color(0xFFE0DBCA)
    val pearlExtraLight = Color(0xFFF7F4EE)
    val pearlUltraLight = Color(0xFFFCF9F5)

    val Orange = Color(0xFFE27D44)
    val orangeDark = Color(0xFFB74200)
    val YellowExtraDark = Color(0xFFBA8909)
    val yellowDark = Color(0xFFBF9C16)
    val yellow = Color(0xFFF2D63F)
    val yellowLight = Color(0xFFEDED0E)
    val YellowExtraLight = Color(0xFFF8F89C)
    val YellowUltraLight = Color(0xFFFEFEE8)

    val roseDark = Color(0xFFD12E2E)
    val Rose = Color(0xFFFC7676)
    val RoseLight = Color(0xFFFF855E)
    val RoseExtraLight = Color(0xFFF6C2B5)
    val RoseUltraLight = Color(0xFFFFEBE6)

    val pinkDark = Color(0xFFAD087E)
    val Pink = Color(0xFFE979C4)
    val PinkLight = Color(0xFFFFABE7)
    val PinkExtraLight = Color(0xFFFDE0F5)
    val PinkUltraLight = Color(0xFFFFF2FC)

    val Purple = Color(0xFFB483B8)
    val PurpleDark = Color(0xFFA575A9)
    val purple50 = Color(0xFF4D0C98)
    val violet = Color(0xFFCDA3D0)

    val tealDark = Color(0xFF0076BA)
    val Teal = Color(0xFF43A1D7)
    val TealLight = Color(0xFF7AC3ED)
    val TealExtraLight = Color(0xFFCAEBFF)
    val TealUltraLight = Color(0xFFEDF9FF)

    val transparent = Color(0x00000000)
    val greyDivider = Color(0xFFD9D9D9)

    // Capitalised names that screens use for the same colours.
    @get:JvmName("Black") val Black get() = black
    @get:JvmName("Graphite") val Graphite get() = graphite
    @get:JvmName("GraphiteLight") val GraphiteLight get() = graphiteLight
    @get:JvmName("PewterGrey") val PewterGrey get() = pewterGrey
    @get:JvmName("PewterGreyLight") val PewterGreyLight get() = pewterGreyLight
    @get:JvmName("SilverGrey") val SilverGrey get() = silverGrey
    @get:JvmName("SilverGreyLight") val SilverGreyLight get() = silverGreyLight
    @get:JvmName("White") val White get() = white
    @get:JvmName("White50alpha") val White50alpha get() = white50alpha
    @get:JvmName("Black10Alpha") val Black10Alpha get() = black10Alpha
    @get:JvmName("Green") val Green get() = green
    @get:JvmName("Blue") val Blue get() = blue
    @get:JvmName("Pearl") val Pearl get() = pearl
    @get:JvmName("PearlExtraLight") val PearlExtraLight get() = pearlExtraLight
    @get:JvmName("PearlUltraLight") val PearlUltraLight get() = pearlUltraLight
    @get:JvmName("OrangeDark") val OrangeDark get() = orangeDark
    @get:JvmName("YellowDark") val YellowDark get() = yellowDark
    @get:JvmName("Yellow") val Yellow get() = yellow
    @get:JvmName("YellowLight") val YellowLight get() = yellowLight
    @get:JvmName("RoseDark") val RoseDark get() = roseDark
    @get:JvmName("PinkDark") val PinkDark get() = pinkDark
    @get:JvmName("Purple50") val Purple50 get() = purple50
    @get:JvmName("TealDark") val TealDark get() = tealDark
    @get:JvmName("Transparent") val Transparent get() = transparent
    /**
     * No JvmName is needed here or on the next line, as no other property in this object shares
     * these getter names.
     */
    val fableBlack get() = black
    /**
     * Reads through to Legacy.greyDark, so the first use of this property initialises the Legacy
     * object.
     */
    val greyDark get() = Legacy.greyDark

    // Alpha 0xB3 is 179/255, about 70%.
    val graphite_0d7 = Color(0xB3292229)
    val grayE7 = Color(0xFFE7E7E7)
    val IronDark = Color(0xFF48494B)
    val pearlDark = Color(0xFFC9C2AE)
    val mahoganyRed = Color(0xFFC04000)
    val plum = Color(0xFF8E4585)

    // Legacy properties
    object Legacy {
        val fableBlue = Color(0xFF0D6DCF)
        val mayanBlue = Color(0xFF73D5FF)
        val fableGreen = Color(0xFF064C37)
        val lightFableGreen = Color(0xFFEFF7F3)
        val hazelnut = Color(0xFFC19C4E)
        val denim = Color(0xFF116ECD)
        val denimDark = Color(0xFF0F5EAE)
        val denimMedium = Color(0xFF268AF0)
        val primaryBlue = Color(0xFF0E0BD9)
        val orange = Color(0xFFEF8132)
        val pink = Color(0xFFE4ADBB)
        val blackSwan = Color(0xFF161015)
        val primaryYellow = Color(0xFFF4C635)
        val mint = Color(0xFF9AE2BF)
        val graphite = Color(0xFF232229)
        val graphiteDark = Color(0xFF292428)
        val graphiteLight = Color(0xFF696668)
        val greyDark = Color(0xFF3F383D)
        val mediumDark = Color(0xFF847F7C)
        val fullDark = Color(0xFF161015)
        val white = Color(0xFFFFFFFF)
        val black = Color(0xFF000000)
        val black40 = Color(0x66000000)
        val mediumLight = Color(0xFFEDEDED)
        val lightestGray = Color(0xFFFAFAFA)
        val lightGray = Color(0xFFECECEC)
        val mediumGray = Color(0xFFBCBCBC)
        val greyLight = Color(0xFFF9F9F9)
        val greyLightFullyTransparent = Color(0x00F9F9F9)
        val highlightContainerBlue = Color(0xFFE7F1FA)
        val lightBlue = Color(0xFF73D5FF)
        val pinkMoon = Color(0xFFE4ADBB)
        val pinkMoonLight = Color(0xFFFAEFF1)
        val mayaBlueMedium = Color(0xFFB0E7FF)
        val mayaBlueLightWithAlpha50 = Color(0x80EBF9FF)
        val skyBlue = Color(0xFF73D5FF)
        val errorRed = Color(0xFFCB3F3F)
        val highlightYellow = Color(0xFFFFEB6B)
        val highlightGreen = Color(0xFFC0ED72)
        val highlightBlue = Color(0xFFADD8FF)
        val highlightPink = Color(0xFFFFB0CA)

        // Copies fableGreen's value during initialisation, which works only because fableGreen is
        // declared above; object properties are set in declaration order.
        val underline = fableGreen
        val success = Color(0xFF1CB069)

        val greyA8 = Color(0xFFA8A8A8)
        val greyAA = Color(0xFFAAAAAA)
        val histogramYellow = Color(0xFFFFD166)
        val clubBadgeFreeBg = Color(0x80E0FFF0)
        val clubBadgeFreeText = Color(0xFF2FC385)

        val greyMedium = Color(0xFFBCBCBC)

        // Capitalised names that screens use for the same colours.
        @get:JvmName("Denim") val Denim get() = denim
        @get:JvmName("PrimaryBlue") val PrimaryBlue get() = primaryBlue
        @get:JvmName("BlackSwan") val BlackSwan get() = blackSwan
        @get:JvmName("GreyDark") val GreyDark get() = greyDark
        @get:JvmName("MediumDark") val MediumDark get() = mediumDark
        @get:JvmName("FullDark") val FullDark get() = fullDark
        @get:JvmName("White") val White get() = white
        @get:JvmName("Black") val Black get() = black
        @get:JvmName("MediumLight") val MediumLight get() = mediumLight
        @get:JvmName("LightestGray") val LightestGray get() = lightestGray
        @get:JvmName("LightGray") val LightGray get() = lightGray
        @get:JvmName("MediumGray") val MediumGray get() = mediumGray
        @get:JvmName("GreyLight") val GreyLight get() = greyLight
        // Plain aliases without JvmName, as their getter names are unique within Legacy.
        val dark get() = fullDark
        val darkGray get() = greyDark
        val greyLightest get() = lightestGray
        val fableBkgdAccent = Color(0xFFF7F4EE)
    }
}
