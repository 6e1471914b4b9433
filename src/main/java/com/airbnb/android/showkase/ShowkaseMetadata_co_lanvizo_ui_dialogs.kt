/*
 * Declares one class of 159 public functions, each with no parameters, no return value and an
 * empty body, so calling any of them does nothing and returns Unit. The class has no fields and no
 * shared state. The functions never call one another and need no call order. All they carry is
 * their names, which run in ascending character-code order from first to last and form runs that
 * share leading letters. Keeping that order when adding a name means comparing character by
 * character: digits sort before uppercase letters, and uppercase letters sort before lowercase
 * ones.
 */
package com.airbnb.android.showkase

/**
 * Each empty function in this class stands for one annotated composable that this
 * metadata class covers.
 */
public class ShowkaseMetadata_co_lanvizo_ui_dialogs {
  /**
   * First run: 64 names sharing the prefix cofableuiFableColors, ending with the yellow entries.
   * Each entry's place is set by the characters right after that prefix, compared one code at a
   * time.
   */
  public fun cofableuiFableColorsblack10AlphaBlackWhiteBlack10Alpha() {
  }

  public fun cofableuiFableColorsblack40AlphaBlackWhiteBlack40Alpha() {
  }

  public fun cofableuiFableColorsblack60AlphaBlackWhiteBlack60Alpha() {
  }

  /**
   * Comes after the three black names with digits because, after the shared "black", '6' (code 54)
   * is lower than 'B' (code 66), so black60Alpha sorts first.
   */
  public fun cofableuiFableColorsblackBlackWhiteBlack() {
  }

  public fun cofableuiFableColorsblueBlueBlue() {
  }

  public fun cofableuiFableColorsblueDarkBlueBlueDark() {
  }

  public fun cofableuiFableColorsblueExtraLightBlueBlueExtraLight() {
  }

  public fun cofableuiFableColorsblueLightBlueBlueLight() {
  }

  public fun cofableuiFableColorsblueUltraLightBlueBlueUltraLight() {
  }

  public fun cofableuiFableColorsbrownBrownPearlBrown() {
  }

  public fun cofableuiFableColorsbrownDarkBrownPearlBrownDark() {
  }

  public fun cofableuiFableColorsbrownExtraLightBrownPearlBrownExtraLight() {
  }

  public fun cofableuiFableColorschartreuseGreenChartreuse() {
  }

  public fun cofableuiFableColorsfableGreenDarkGreenFableGreenDark() {
  }

  public fun cofableuiFableColorsfableGreenMediumGreenFableGreenMedium() {
  }

  public fun cofableuiFableColorsgraphite50alphaBlackWhiteGraphite50alpha() {
  }

  /**
   * graphiteBlack follows graphite50alpha because '5' (53) is lower than 'B' (66). All graphite
   * names come before green because the third letters differ, and 'a' (97) is lower than 'e'
   * (101).
   */
  public fun cofableuiFableColorsgraphiteBlackWhiteGraphite() {
  }

  public fun cofableuiFableColorsgraphiteLightBlackWhiteGraphiteLight() {
  }

  public fun cofableuiFableColorsgreenDarkGreenGreenDark() {
  }

  public fun cofableuiFableColorsgreenExtraLightGreenGreenExtraLight() {
  }

  public fun cofableuiFableColorsgreenGreenGreen() {
  }

  public fun cofableuiFableColorsgreenLightGreenGreenLight() {
  }

  public fun cofableuiFableColorsgreenMediumDarkGreenGreenMediumDark() {
  }

  public fun cofableuiFableColorsgreenUltraLightGreenGreenUltraLight() {
  }

  public fun cofableuiFableColorsorangeDarkOrangeOrangeDark() {
  }

  public fun cofableuiFableColorsorangeOrangeOrange() {
  }

  public fun cofableuiFableColorspearlBrownPearlPearl() {
  }

  public fun cofableuiFableColorspearlExtraLightBrownPearlPearlExtraLight() {
  }

  public fun cofableuiFableColorspearlUltraLightBrownPearlPearlUltraLight() {
  }

  public fun cofableuiFableColorspewterGreyBlackWhitePewterGrey() {
  }

  public fun cofableuiFableColorspewterGreyLightBlackWhitePewterGreyLight() {
  }

  public fun cofableuiFableColorspinkDarkPinkPinkDark() {
  }

  public fun cofableuiFableColorspinkExtraLightPinkPinkExtraLight() {
  }

  public fun cofableuiFableColorspinkLightPinkPinkLight() {
  }

  public fun cofableuiFableColorspinkPinkPink() {
  }

  public fun cofableuiFableColorspinkUltraLightPinkPinkUltraLight() {
  }

  /**
   * The three purple names run purple50, purpleDark, purplePurple, because '5' (53) < 'D' (68) <
   * 'P' (80) at the first character after "purple".
   */
  public fun cofableuiFableColorspurple50PurplePurple50() {
  }

  public fun cofableuiFableColorspurpleDarkPurplePurpleDark() {
  }

  public fun cofableuiFableColorspurplePurplePurple() {
  }

  public fun cofableuiFableColorsroseDarkRoseRoseDark() {
  }

  public fun cofableuiFableColorsroseExtraLightRoseRoseExtraLight() {
  }

  public fun cofableuiFableColorsroseLightRoseRoseLight() {
  }

  public fun cofableuiFableColorsroseRoseRose() {
  }

  public fun cofableuiFableColorsroseUltraLightRoseRoseUltraLight() {
  }

  public fun cofableuiFableColorssilverGreyBlackWhiteSilverGrey() {
  }

  public fun cofableuiFableColorssilverGreyLightBlackWhiteSilverGreyLight() {
  }

  public fun cofableuiFableColorstealDarkTealTealDark() {
  }

  public fun cofableuiFableColorstealExtraLightTealTealExtraLight() {
  }

  public fun cofableuiFableColorstealLightTealTealLight() {
  }

  public fun cofableuiFableColorstealTealTeal() {
  }

  public fun cofableuiFableColorstealUltraLightTealTealUltraLight() {
  }

  public fun cofableuiFableColorsvioletPurpleViolet() {
  }

  public fun cofableuiFableColorswhite20alphaBlackWhiteWhite20alpha() {
  }

  public fun cofableuiFableColorswhite50alphaBlackWhiteWhite50alpha() {
  }

  public fun cofableuiFableColorswhite70alphaBlackWhiteWhite70alpha() {
  }

  public fun cofableuiFableColorswhite80alphaBlackWhiteWhite80alpha() {
  }

  public fun cofableuiFableColorswhiteBlackWhiteWhite() {
  }

  public fun cofableuiFableColorswhiteTransparentBlackWhiteWhiteTransparent() {
  }

  public fun cofableuiFableColorsyellowDarkYellowYellowDark() {
  }

  public fun cofableuiFableColorsyellowExtraDarkYellowYellowExtraDark() {
  }

  public fun cofableuiFableColorsyellowExtraLightYellowYellowExtraLight() {
  }

  public fun cofableuiFableColorsyellowLightYellowYellowLight() {
  }

  public fun cofableuiFableColorsyellowUltraLightYellowYellowUltraLight() {
  }

  public fun cofableuiFableColorsyellowYellowYellow() {
  }

  /**
   * Second run: 19 names with the prefix cofableuiFableTextStyles. They follow every color name
   * because, at the first differing character, 'T' (84) is higher than 'C' (67).
   */
  public fun cofableuiFableTextStylesBodyLBodyL() {
  }

  public fun cofableuiFableTextStylesBodyMBodyM() {
  }

  public fun cofableuiFableTextStylesBodySBodyS() {
  }

  public fun cofableuiFableTextStylesBodyXLBodyXL() {
  }

  public fun cofableuiFableTextStylesBodyXSBodyXS() {
  }

  public fun cofableuiFableTextStylesHeadersLHeadersL() {
  }

  public fun cofableuiFableTextStylesHeadersMHeadersM() {
  }

  public fun cofableuiFableTextStylesHeadersSHeadersS() {
  }

  public fun cofableuiFableTextStylesHeadersXLHeadersXL() {
  }

  public fun cofableuiFableTextStylesHeadersXSHeadersXS() {
  }

  /**
   * HeadersXXS follows HeadersXS: after the shared "HeadersX", 'S' (83) is lower than 'X' (88).
   */
  public fun cofableuiFableTextStylesHeadersXXSHeadersXXS() {
  }

  public fun cofableuiFableTextStylesLabelsSLabelsL() {
  }

  /**
   * Sits between the Labels entry and the SubHead entries because, after the shared 'S', 'p' (112)
   * is lower than 'u' (117).
   */
  public fun cofableuiFableTextStylesSpecializedbookstoreSpecializedBookstore() {
  }

  public fun cofableuiFableTextStylesSubHeadLSubHeadL() {
  }

  public fun cofableuiFableTextStylesSubHeadMSubHeadM() {
  }

  public fun cofableuiFableTextStylesSubHeadSSubHeadS() {
  }

  public fun cofableuiFableTextStylesSubHeadXLSubHeadXL() {
  }

  public fun cofableuiFableTextStylesSubHeadXSSubHeadXS() {
  }

  public fun cofableuiFableTextStylesSubHeadXXSSubHeadXXS() {
  }

  /**
   * Run of 3 names starting cofableuidialogs. They come after every cofableuiFable name because
   * lowercase 'd' is code 100 and uppercase 'F' is code 70, even though d comes before f in the
   * alphabet.
   */
  public fun cofableuidialogsInviteReferralCardPreviewPhoneDefaultGroupInviteReferralCardPreviewPhone() {
  }

  public fun cofableuidialogsInviteReferralCardPreviewTabletDefaultGroupInviteReferralCardPreviewTablet() {
  }

  public fun cofableuidialogsMediaTypePickerDialogPreviewDefaultGroupMediaTypePickerDialogPreview() {
  }

  /**
   * Two eoy names come here and two shelfie names follow, since 'd' (100) < 'e' (101) < 's' (115)
   * at the character after cofableui.
   */
  public fun cofableuieoyEoyBannerPreviewEndofYearWrapEoyBannerPreview() {
  }

  public fun cofableuieoyEoyExplainerCardPreviewEndofYearWrapEoyExplainerCardPreview() {
  }

  public fun cofableuishelfieShelfieBannerPreviewShelfieShelfieBannerPreview() {
  }

  public fun cofableuishelfieShelfieExplainerCardPreviewShelfieShelfieExplainerCardPreview() {
  }

  /**
   * Run of 57 names where an uppercase letter follows cofableuiviews. The whole run sorts before
   * the graphing and search names further down, because every uppercase letter has a lower code
   * than any lowercase one.
   */
  public fun cofableuiviewsAttributeTagsPreviewDefaultGroupAttributeTagsPreview() {
  }

  public fun cofableuiviewsCircleIconButtonPreviewUiCircleIconButtonPreview() {
  }

  public fun cofableuiviewsColorableStarsPreviewDefaultGroupColorableStarsPreview() {
  }

  public fun cofableuiviewsExpandableText0PreviewDefaultGroupExpandableText0Preview() {
  }

  public fun cofableuiviewsExpandableText1PreviewDefaultGroupExpandableText1Preview() {
  }

  public fun cofableuiviewsExpandableText2PreviewDefaultGroupExpandableText2Preview() {
  }

  public fun cofableuiviewsExpandableText3PreviewDefaultGroupExpandableText3Preview() {
  }

  /**
   * Follows ExpandableText3Preview because '3' (51) is lower than 'P' (80) at the first differing
   * character.
   */
  public fun cofableuiviewsExpandableTextPreviewDefaultGroupExpandableTextPreview() {
  }

  /**
   * The five FableButton names come before FableChip because 'B' (66) is lower than 'C' (67).
   */
  public fun cofableuiviewsFableButtonDisabledPreviewFableButtonsDisabled() {
  }

  public fun cofableuiviewsFableButtonEnabledPreviewFableButtonsEnabled() {
  }

  public fun cofableuiviewsFableButtonIconPreviewFableButtonsWithIcon() {
  }

  public fun cofableuiviewsFableButtonLeftPreviewFableButtonsLeftJustified() {
  }

  public fun cofableuiviewsFableButtonShortPreviewFableButtonsShort() {
  }

  public fun cofableuiviewsFableChipPreviewUiFableChipPreview() {
  }

  public fun cofableuiviewsFableDatePickerPreviewUiFableDatePickerPreview() {
  }

  public fun cofableuiviewsLikeCommentShareRowDefaultGroupLikeCommentShareRow() {
  }

  public fun cofableuiviewsNewSpoilerToggleDisabledUiNewSpoilerToggleDisabled() {
  }

  public fun cofableuiviewsNewSpoilerToggleEnabledUiNewSpoilerToggleEnabled() {
  }

  public fun cofableuiviewsPremiumLabelDefaultGroupPremiumLabel() {
  }

  public fun cofableuiviewsPreviewBentoBoxSquareDefaultGroupPreviewBentoBoxSquare() {
  }

  public fun cofableuiviewsPreviewBentoBoxTallDefaultGroupPreviewBentoBoxTall() {
  }

  public fun cofableuiviewsPreviewBookPageFanDefaultGroupPreviewBookPageFan() {
  }

  public fun cofableuiviewsPreviewColorPickerDialogEndofMonthWrapPreviewColorPickerDialog() {
  }

  public fun cofableuiviewsPreviewColorPickerDialogTabletEndofMonthWrapPreviewColorPickerDialogTablet() {
  }

  public fun cofableuiviewsPreviewDialogTextAndButtonsStackDefaultGroupPreviewDialogTextAndButtonsStack() {
  }

  public fun cofableuiviewsPreviewDualToneDialogCardDefaultGroupPreviewDualToneDialogCard() {
  }

  /**
   * Numbers here compare as text, not by value. The 100 entry comes before 20 and 50 because only
   * their first digits are compared: '1' < '2' < '5'.
   */
  public fun cofableuiviewsPreviewFestivalPosterText100DefaultGroupPreviewFestivalPosterText100() {
  }

  public fun cofableuiviewsPreviewFestivalPosterText20DefaultGroupPreviewFestivalPosterText20() {
  }

  public fun cofableuiviewsPreviewFestivalPosterText50DefaultGroupPreviewFestivalPosterText50() {
  }

  public fun cofableuiviewsPreviewListPrivacyIndicatorPrivateDefaultGroupPreviewListPrivacyIndicatorPrivate() {
  }

  public fun cofableuiviewsPreviewListPrivacyIndicatorPublicDefaultGroupPreviewListPrivacyIndicatorPublic() {
  }

  public fun cofableuiviewsPreviewListStatusButtonDefaultGroupPreviewListStatusButton() {
  }

  public fun cofableuiviewsPreviewLoadingViewDefaultGroupPreviewLoadingView() {
  }

  public fun cofableuiviewsPreviewPhatTextDefaultGroupPreviewPhatText() {
  }

  public fun cofableuiviewsPreviewRoundXCloseButtonDefaultGroupPreviewRoundXCloseButton() {
  }

  public fun cofableuiviewsPreviewTinyCloseButtonDefaultGroupPreviewTinyCloseButton() {
  }

  /**
   * The same digit-by-digit rule orders the grids: 12x4 before 3x3 because '1' < '3', and 8x8
   * before 8x9 because '8' (56) < '9' (57).
   */
  public fun cofableuiviewsPreviewVerticalGrid12x4ImageDefaultGroupPreviewVerticalGrid12x4Image() {
  }

  public fun cofableuiviewsPreviewVerticalGrid3x3ImageDefaultGroupPreviewVerticalGrid3x3Image() {
  }

  /**
   * Placed before the plain 4x4Text entry because, after the shared "Text", 'C' (67) in Centered
   * is lower than 'D' (68) in DefaultGroup.
   */
  public fun cofableuiviewsPreviewVerticalGrid4x4TextCenteredDefaultGroupPreviewVerticalGrid4x4TextCentered() {
  }

  public fun cofableuiviewsPreviewVerticalGrid4x4TextDefaultGroupPreviewVerticalGrid4x4Text() {
  }

  public fun cofableuiviewsPreviewVerticalGrid6x4TextVariableLengthLeftDefaultGroupPreviewVerticalGrid6x4TextVariableLengthLeft() {
  }

  public fun cofableuiviewsPreviewVerticalGrid6x4TextVariableLengthRightDefaultGroupPreviewVerticalGrid6x4TextVariableLengthRight() {
  }

  public fun cofableuiviewsPreviewVerticalGrid8x8ImageBigHorizontalSpacingDefaultGroupPreviewVerticalGrid8x8ImageBigHorizontalSpacing() {
  }

  public fun cofableuiviewsPreviewVerticalGrid8x8ImageBigVerticalSpacingDefaultGroupPreviewVerticalGrid8x8ImageBigVerticalSpacing() {
  }

  public fun cofableuiviewsPreviewVerticalGrid8x9TextCentered1FinalDefaultGroupPreviewVerticalGrid8x9TextCentered1Final() {
  }

  public fun cofableuiviewsPreviewVerticalGrid8x9TextCenteredFullFinalDefaultGroupPreviewVerticalGrid8x9TextCenteredFullFinal() {
  }

  /**
   * Follows every grid name that starts with a digit because 'O' (79) is higher than any digit
   * code (48 to 57).
   */
  public fun cofableuiviewsPreviewVerticalGridOverflow3x3ImageDefaultGroupPreviewVerticalGridOverflow3x3Image() {
  }

  public fun cofableuiviewsSocialButtonPreviewFableButtonsSocial() {
  }

  public fun cofableuiviewsSpoilerTextBoxPreviewSpoilerTextSpoilerTextBoxPreview() {
  }

  public fun cofableuiviewsSpoilerToggleDisabledUiSpoilerToggleDisabled() {
  }

  public fun cofableuiviewsSpoilerToggleEnabledUiSpoilerToggleEnabled() {
  }

  public fun cofableuiviewsStyledFableButtonPreviewFableButtonsWithStyle() {
  }

  /**
   * TabItemPreview precedes TabItemSelectedPreview because 'P' (80) is lower than 'S' (83).
   */
  public fun cofableuiviewsTabItemPreviewDefaultGroupTabItemPreview() {
  }

  public fun cofableuiviewsTabItemSelectedPreviewDefaultGroupTabItemSelectedPreview() {
  }

  public fun cofableuiviewsUpArrowDayHudUpArrowDay() {
  }

  public fun cofableuiviewsUpArrowNightHudUpArrowNight() {
  }

  /**
   * Last name in the uppercase views run. The next name starts the graphing run because 'V' (86)
   * is lower than 'g' (103).
   */
  public fun cofableuiviewsVerticalGradientPreviewDefaultGroupVerticalGradientPreview() {
  }

  /**
   * Run of 5 graphing names. Horizontal comes before the four Vertical ones because 'H' < 'V', and
   * the whole run precedes search because 'g' < 's'.
   */
  public fun cofableuiviewsgraphingHorizontalHistogramPreviewDefaultGroupHorizontalHistogramPreview() {
  }

  public fun cofableuiviewsgraphingVerticalHistogramDensePreviewDefaultGroupVerticalHistogramDensePreview() {
  }

  public fun cofableuiviewsgraphingVerticalHistogramEmptyPreviewDefaultGroupVerticalHistogramEmptyPreview() {
  }

  public fun cofableuiviewsgraphingVerticalHistogramFullPreviewDefaultGroupVerticalHistogramFullPreview() {
  }

  public fun cofableuiviewsgraphingVerticalHistogramVariedPreviewDefaultGroupVerticalHistogramVariedPreview() {
  }

  /**
   * Run of 6 search names, ordered by their state word first (Awaiting, Done, Empty, Loading) and
   * then Focused before Unfocused, because 'F' (70) is lower than 'U' (85).
   */
  public fun cofableuiviewssearchPreviewBookSearchTextEntryAwaitingQueryDefaultGroupPreviewBookSearchTextEntryAwaitingQuery() {
  }

  public fun cofableuiviewssearchPreviewBookSearchTextEntryDoneFocusedDefaultGroupPreviewBookSearchTextEntryDoneFocused() {
  }

  public fun cofableuiviewssearchPreviewBookSearchTextEntryDoneUnfocusedDefaultGroupPreviewBookSearchTextEntryDoneUnfocused() {
  }

  public fun cofableuiviewssearchPreviewBookSearchTextEntryEmptyDefaultGroupPreviewBookSearchTextEntryEmpty() {
  }

  public fun cofableuiviewssearchPreviewBookSearchTextEntryLoadingFocusedDefaultGroupPreviewBookSearchTextEntryLoadingFocused() {
  }

  public fun cofableuiviewssearchPreviewBookSearchTextEntryLoadingUnfocusedDefaultGroupPreviewBookSearchTextEntryLoadingUnfocused() {
  }

  /**
   * The only name in its run and the last in the class. It sorts after the search run because 'w'
   * (119) is higher than 'v' (118) at the first character after cofableui.
   */
  public fun cofableuiwrapPreviewEomWrapLaunchBannerEndofMonthWrapPreviewEomWrapLaunchBanner() {
  }
}
