/*
 * Declares a stateless final class with 38 public functions. Each function takes no arguments,
 * returns Unit and has an empty body, so calling any of them, in any order or any number of times,
 * has no effect. No value is stored or passed between the functions, and the only information the
 * class carries is the set of function names. The names run in case-sensitive character-code
 * order, so every uppercase letter sorts before every lowercase one.
 */
package com.airbnb.android.showkase

/**
 * The class is final by Kotlin default and declares no constructor, so it has only the implicit
 * public no-argument one and cannot be subclassed. With no properties, every instance behaves the
 * same.
 */
class ShowkaseMetadata_co_lanvizo_fablereader_ui_reader2 {

  public
  /**
   * The explicit public modifier and Unit return type repeat Kotlin's defaults. A plain fun name()
   * {} would declare the same member.
   */
  fun cofablefablereaderuireader2ContentScreenPreviewReaderNavigateByContentContentScreenPreview(): Unit { }

  public
  fun cofablefablereaderuireader2ReadLockedExplainerDialogReadLockedExplainerReadLockedExplainerDialogReadLockedExplainer(): Unit { }

  public
  /**
   * This is the first name containing view. It sorts after the two above because, after the shared
   * prefix, lowercase v (code 118) is greater than uppercase C (67) and R (82).
   */
  fun cofablefablereaderuireader2viewPositionTrackingOffMessageReaderPositionTrackingOffMessage(): Unit { }

  public
  fun cofablefablereaderuireader2viewReactionMenuPopupPreviewReaderReactionsMenuPopupReactionMenuPopupPreview():
      Unit { }

  public
  /**
   * The viewconfigbottomsheet run starts here, after viewPosition and viewReaction. Once view is
   * matched, lowercase c (99) sorts after uppercase P (80) and R (82).
   */
  fun cofablefablereaderuireader2viewconfigbottomsheetConfigSheetDayModeReaderConfigSheetDayMode(): Unit { }

  public
  /**
   * This name sorts after the one above because, just past ConfigSheetDayMode, W (87) follows R
   * (82).
   */
  fun cofablefablereaderuireader2viewconfigbottomsheetConfigSheetDayModeWithVerticalScrollingReaderConfigSheetDayModeWithVerticalScrolling():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetConfigSheetNightModeReaderConfigSheetNightMode():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetConfigSheetNightModeWithVerticalScrollingReaderConfigSheetNightModeWithVerticalScrolling():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetCreateNoteBottomSheetNightPreviewDefaultGroupCreateNoteBottomSheetNightPreview():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetCreateNoteBottomSheetPreviewDefaultGroupCreateNoteBottomSheetPreview():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetDayModeIsNightModeFalseReaderDayModeIsNightModeFalse():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetDayModeIsNightModeTrueReaderDayModeIsNightModeTrue():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetFontButtonNotSelectedNightDefaultGroupFontButtonNotSelectedNight():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetFontButtonSelectedNightDefaultGroupFontButtonSelectedNight():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetFontRowNightDefaultGroupFontRowNight(): Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetFontSliderNightReaderFontSliderNight(): Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetNightModeIsNightModeFalsePreviewDefaultGroupNightModeIsNightModeFalsePreview():
      Unit { }

  public
  fun cofablefablereaderuireader2viewconfigbottomsheetNightModeIsNightModeTruePreviewDefaultGroupNightModeIsNightModeTruePreview():
      Unit { }

  public
  /**
   * The viewreactions names sit between the viewconfigbottomsheet and viewtoptoolbar runs, since
   * after view the letters order as c (99) < r (114) < t (116).
   */
  fun cofablefablereaderuireader2viewreactionsReactionsBottomSheetPreviewReaderReactionsBottomSheetPreview():
      Unit { }

  public
  fun cofablefablereaderuireader2viewreactionsReactionsBottomSheetTitleRowPreviewDefaultGroupReactionsBottomSheetTitleRowPreview():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarBookTitleWithClubTitleHudBookTitleWithClubTitle():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarBookTitleWithClubTitleNightModeHudBookTitleWithClubTitleNightMode():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarBookTitleWithNullClubTitleHudBookTitleWithNullClubTitle():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarBookTitleWithNullClubTitleNightModeHudBookTitleWithNullClubTitleNightMode():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarBookTitleWithNullClubTitleNoAssociatedClubsNightModeHudBookTitleWithNullClubTitleNoAssociatedClubsNightMode():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHud2NightModePreview2ReaderFableReaderHud2NightModePreview2():
      Unit { }

  public
  /**
   * This name follows the Preview2 variant above because, at the first differing character, the
   * digit 2 (50) sorts before R (82).
   */
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHud2NightModePreviewReaderFableReaderHud2NightModePreview():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHud2PreviewReaderFableReaderHud2Preview():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHud2PreviewWithNoClubsNightModeReaderFableReaderHud2PreviewWithNoClubsNightMode():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHud2PreviewWithNoClubsReaderFableReaderHud2PreviewWithNoClubs():
      Unit { }

  public
  /**
   * HudPreview3 comes after every Hud2 name because, right after FableReaderHud, the digit 2 (50)
   * sorts before P (80).
   */
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHudPreview3ReaderFableReaderHudPreview3():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHudSocialModeFalseReaderFableReaderHudSocialModeFalse():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHudSocialModeFalseWithClubBookIdReaderFableReaderHudSocialModeFalseWithClubBookId():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarFableReaderHudSocialModeTrueHighlightsFalseReaderFableReaderHudSocialModeTrueHighlightsFalse():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarHudButtonHighlightHudHudButtonHighlight(): Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarHudButtonHighlightNightModeHudHudButtonHighlightNightMode():
      Unit { }

  public
  fun cofablefablereaderuireader2viewtoptoolbarHudButtonRowDayHudHudButtonRowDay(): Unit { }

  public
  /**
   * This is the last member. HudButtonRowNight follows HudButtonRowDay because N (78) is greater
   * than D (68).
   */
  fun cofablefablereaderuireader2viewtoptoolbarHudButtonRowNightHudHudButtonRowNight(): Unit { }
}
