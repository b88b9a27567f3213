/*
 * Resolves layout attribute names to integer ids through one static HashMap that is built on first
 * use. Most attributes are declared as a triplet: an int id, a name carrying the "android:"
 * prefix, and an Ad name without it. init registers both names under that one id, so either
 * spelling resolves alike. Relative-layout rules are kept as two index-aligned string arrays whose
 * ids are counted up from relativeStartAttrId, while the block with ids 160 to 179 has a single
 * bare name per attribute. getibuteId calls init when the map is still null and answers -1 for any
 * name that was never registered.
 */
package com.baidu.duerdict.app.template;

import java.util.HashMap;

/**
 * Every member is static and the class keeps no instance state, so it is used only through its
 * static fields and methods. The int constants are the same values getibuteId hands back, which
 * lets a caller compare a looked-up id with a constant such as textSizeId instead of comparing
 * strings.
 */
public class AttributeMap {
    /**
     * android标准属性
     */
    //nromal
    public static final int  alphaId = 0;
    /**
     * Each entry below follows one pattern: the Id field is the value stored in the map, the plain
     * field is the prefixed key and the Ad field is the bare key. So getibuteId("android:alpha")
     * and getibuteId("alpha") both return 0. Ids in this block run from 0 to 72 with no holes, in
     * the order the triplets are declared.
     */
    public static final String alpha = "android:alpha";
    public static final String alphaAd = "alpha";
    public static final int backgroundId = 1;
    public static final String background = "android:background";
    public static final String backgroundAd = "background";
    public static final int clickableId = 2;
    public static final String clickable = "android:clickable";
    public static final String clickableAd = "clickable";
    public static final int contentDescriptionId = 3;
    public static final String contentDescription = "android:contentDescription";
    public static final String contentDescriptionAd = "contentDescription";
    public static final int drawingCacheQualityId = 4;
    public static final String drawingCacheQuality = "android:drawingCacheQuality";
    public static final String drawingCacheQualityAd = "drawingCacheQuality";
    public static final int duplicateParentStateId = 5;
    public static final String duplicateParentState = "android:duplicateParentState";
    public static final String duplicateParentStateAd = "duplicateParentState";
    public static final int idId = 6;
    /**
     * The bare key for this entry is just "id". Lookups compare the whole string exactly and
     * case-sensitively, so "id" and "android:id" give 6, while "ID" or "android:id " with a
     * trailing space give -1.
     */
    public static final String id = "android:id";
    public static final String idAd = "id";
    public static final int requiresFadingEdgeId = 7;
    public static final String requiresFadingEdge = "android:requiresFadingEdge";
    public static final String requiresFadingEdgeAd = "requiresFadingEdge";
    public static final int fadeScrollbarsId = 8;
    public static final String fadeScrollbars = "android:fadeScrollbars";
    public static final String fadeScrollbarsAd = "fadeScrollbars";
    public static final int fadingEdgeLengthId = 9;
    public static final String fadingEdgeLength = "android:fadingEdgeLength";
    public static final String fadingEdgeLengthAd = "fadingEdgeLength";
    public static final int filterTouchesWhenObscuredId = 10;
    public static final String filterTouchesWhenObscured = "android:filterTouchesWhenObscured";
    public static final String filterTouchesWhenObscuredAd = "filterTouchesWhenObscured";
    public static final int fitsSystemWindowsId = 11;
    public static final String fitsSystemWindows = "android:fitsSystemWindows";
    public static final String fitsSystemWindowsAd = "fitsSystemWindows";
    public static final int isScrollContainerId = 12;
    public static final String isScrollContainer = "android:isScrollContainer";
    public static final String isScrollContainerAd = "isScrollContainer";
    /**
     * focusable (13) and focusableInTouchMode (14) are unrelated keys as far as the map is
     * concerned. One name being a prefix of the other does not matter, because HashMap matches
     * full strings, not prefixes.
     */
    public static final int focusableId = 13;
    public static final String focusable = "android:focusable";
    public static final String focusableAd = "focusable";
    public static final int focusableInTouchModeId = 14;
    public static final String focusableInTouchMode = "android:focusableInTouchMode";
    public static final String focusableInTouchModeAd = "focusableInTouchMode";
    public static final int hapticFeedbackEnabledId = 15;
    public static final String hapticFeedbackEnabled = "android:hapticFeedbackEnabled";
    public static final String hapticFeedbackEnabledAd = "hapticFeedbackEnabled";
    public static final int keepScreenOnId = 16;
    public static final String keepScreenOn = "android:keepScreenOn";
    public static final String keepScreenOnAd = "keepScreenOn";
    public static final int layerTypeId = 17;
    public static final String layerType = "android:layerType";
    public static final String layerTypeAd = "layerType";
    public static final int layoutDirectionId = 18;
    public static final String layoutDirection = "android:layoutDirection";
    public static final String layoutDirectionAd = "layoutDirection";
    public static final int longClickableId = 19;
    public static final String longClickable = "android:longClickable";
    public static final String longClickableAd = "longClickable";
    public static final int minHeightId = 20;
    public static final String minHeight = "android:minHeight";
    public static final String minHeightAd = "minHeight";
    public static final int minWidthId = 21;
    public static final String minWidth = "android:minWidth";
    public static final String minWidthAd = "minWidth";
    /**
     * The four nextFocus directions take consecutive ids 22 to 25 in the order Down, Left, Right,
     * Up. That is only declaration order; the ids carry no other meaning about direction.
     */
    public static final int nextFocusDownId = 22;
    public static final String nextFocusDown = "android:nextFocusDown";
    public static final String nextFocusDownAd = "nextFocusDown";
    public static final int nextFocusLeftId = 23;
    public static final String nextFocusLeft = "android:nextFocusLeft";
    public static final String nextFocusLeftAd = "nextFocusLeft";
    public static final int nextFocusRightId = 24;
    public static final String nextFocusRight = "android:nextFocusRight";
    public static final String nextFocusRightAd = "nextFocusRight";
    public static final int nextFocusUpId = 25;
    public static final String nextFocusUp = "android:nextFocusUp";
    public static final String nextFocusUpAd = "nextFocusUp";
    public static final int onClickId = 26;
    public static final String onClick = "android:onClick";
    public static final String onClickAd = "onClick";
    /**
     * padding (27) and the side-specific paddings (28 to 33) are separate keys with separate ids.
     * The table does not expand the general name into the sides, so getibuteId("padding") returns
     * 27 and nothing else.
     */
    public static final int paddingId = 27;
    public static final String padding = "android:padding";
    public static final String paddingAd = "padding";
    public static final int paddingBottomId = 28;
    public static final String paddingBottom = "android:paddingBottom";
    public static final String paddingBottomAd = "paddingBottom";
    public static final int paddingLeftId = 29;
    public static final String paddingLeft = "android:paddingLeft";
    public static final String paddingLeftAd = "paddingLeft";
    public static final int paddingRightId = 30;
    public static final String paddingRight = "android:paddingRight";
    public static final String paddingRightAd = "paddingRight";
    public static final int paddingTopId = 31;
    public static final String paddingTop = "android:paddingTop";
    public static final String paddingTopAd = "paddingTop";
    public static final int paddingStartId = 32;
    public static final String paddingStart = "android:paddingStart";
    public static final String paddingStartAd = "paddingStart";
    public static final int paddingEndId = 33;
    public static final String paddingEnd = "android:paddingEnd";
    public static final String paddingEndAd = "paddingEnd";
    public static final int saveEnabledId = 34;
    public static final String saveEnabled = "android:saveEnabled";
    public static final String saveEnabledAd = "saveEnabled";
    /**
     * rotation, rotationX and rotationY take 35, 36 and 37. The X and Y suffixes are part of the
     * key text, so "android:rotationX" resolves to 36, while "android:rotationx" in lower case is
     * not found.
     */
    public static final int rotationId = 35;
    public static final String rotation = "android:rotation";
    public static final String rotationAd = "rotation";
    public static final int rotationXId = 36;
    public static final String rotationX = "android:rotationX";
    public static final String rotationXAd = "rotationX";
    public static final int rotationYId = 37;
    public static final String rotationY = "android:rotationY";
    public static final String rotationYAd = "rotationY";
    public static final int scaleXId = 38;
    public static final String scaleX = "android:scaleX";
    public static final String scaleXAd = "scaleX";
    public static final int scaleYId = 39;
    public static final String scaleY = "android:scaleY";
    public static final String scaleYAd = "scaleY";
    public static final int scrollXId = 40;
    public static final String scrollX = "android:scrollX";
    public static final String scrollXAd = "scrollX";
    public static final int scrollYId = 41;
    public static final String scrollY = "android:scrollY";
    public static final String scrollYAd = "scrollY";
    /**
     * The scrollbar attributes fill ids 42 to 52. scrollbars (44) and scrollbarSize (42) are
     * distinct keys, even though one name begins with the other.
     */
    public static final int scrollbarSizeId = 42;
    public static final String scrollbarSize = "android:scrollbarSize";
    public static final String scrollbarSizeAd = "scrollbarSize";
    public static final int scrollbarStyleId = 43;
    public static final String scrollbarStyle = "android:scrollbarStyle";
    public static final String scrollbarStyleAd = "scrollbarStyle";
    public static final int scrollbarsId = 44;
    public static final String scrollbars = "android:scrollbars";
    public static final String scrollbarsAd = "scrollbars";
    public static final int scrollbarDefaultDelayBeforeFadeId = 45;
    public static final String scrollbarDefaultDelayBeforeFade = "android:scrollbarDefaultDelayBeforeFade";
    public static final String scrollbarDefaultDelayBeforeFadeAd = "scrollbarDefaultDelayBeforeFade";
    public static final int scrollbarFadeDurationId = 46;
    public static final String scrollbarFadeDuration = "android:scrollbarFadeDuration";
    public static final String scrollbarFadeDurationAd = "scrollbarFadeDuration";
    public static final int scrollbarTrackHorizontalId = 47;
    public static final String scrollbarTrackHorizontal = "android:scrollbarTrackHorizontal";
    public static final String scrollbarTrackHorizontalAd = "scrollbarTrackHorizontal";
    public static final int scrollbarThumbHorizontalId = 48;
    public static final String scrollbarThumbHorizontal = "android:scrollbarThumbHorizontal";
    public static final String scrollbarThumbHorizontalAd = "scrollbarThumbHorizontal";
    public static final int scrollbarThumbVerticalId = 49;
    public static final String scrollbarThumbVertical = "android:scrollbarThumbVertical";
    public static final String scrollbarThumbVerticalAd = "scrollbarThumbVertical";
    public static final int scrollbarTrackVerticalId = 50;
    public static final String scrollbarTrackVertical = "android:scrollbarTrackVertical";
    public static final String scrollbarTrackVerticalAd = "scrollbarTrackVertical";
    public static final int scrollbarAlwaysDrawHorizontalTrackId = 51;
    public static final String scrollbarAlwaysDrawHorizontalTrack = "android:scrollbarAlwaysDrawHorizontalTrack";
    public static final String scrollbarAlwaysDrawHorizontalTrackAd = "scrollbarAlwaysDrawHorizontalTrack";
    public static final int scrollbarAlwaysDrawVerticalTrackId = 52;
    public static final String scrollbarAlwaysDrawVerticalTrack = "android:scrollbarAlwaysDrawVerticalTrack";
    public static final String scrollbarAlwaysDrawVerticalTrackAd = "scrollbarAlwaysDrawVerticalTrack";
    public static final int stateListAnimatorId = 53;
    public static final String stateListAnimator = "android:stateListAnimator";
    public static final String stateListAnimatorAd = "stateListAnimator";
    public static final int transitionNameId = 54;
    public static final String transitionName = "android:transitionName";
    public static final String transitionNameAd = "transitionName";
    public static final int soundEffectsEnabledId = 55;
    public static final String soundEffectsEnabled = "android:soundEffectsEnabled";
    public static final String soundEffectsEnabledAd = "soundEffectsEnabled";
    public static final int tagId = 56;
    public static final String tag = "android:tag";
    public static final String tagAd = "tag";
    public static final int textAlignmentId = 57;
    public static final String textAlignment = "android:textAlignment";
    public static final String textAlignmentAd = "textAlignment";
    public static final int textDirectionId = 58;
    public static final String textDirection = "android:textDirection";
    public static final String textDirectionAd = "textDirection";
    public static final int transformPivotXId = 59;
    public static final String transformPivotX = "android:transformPivotX";
    public static final String transformPivotXAd = "transformPivotX";
    public static final int transformPivotYId = 60;
    public static final String transformPivotY = "android:transformPivotY";
    public static final String transformPivotYAd = "transformPivotY";
    /**
     * translationX, Y and Z run 61, 62 and 63, following the same shape as the rotation and scale
     * entries. The axis letter is the only difference between the keys, and it gives each one a
     * different id.
     */
    public static final int translationXId = 61;
    public static final String translationX = "android:translationX";
    public static final String translationXAd = "translationX";
    public static final int translationYId = 62;
    public static final String translationY = "android:translationY";
    public static final String translationYAd = "translationY";
    public static final int translationZId = 63;
    public static final String translationZ = "android:translationZ";
    public static final String translationZAd = "translationZ";
    /**
     * visibility, at 64, is the last plain view attribute. The layout_ size and margin attributes
     * that follow take 65 to 72 and close this first range.
     */
    public static final int visibilityId = 64;
    public static final String visibility = "android:visibility";
    public static final String visibilityAd = "visibility";
    public static final int layoutWidthId = 65;
    /**
     * For layout attributes the Ad spelling keeps the underscore, "layout_width", because it is
     * the prefixed name with only "android:" removed. The camel-case field name layoutWidth is not
     * a key, so getibuteId("layoutWidth") returns -1, while "layout_width" and
     * "android:layout_width" both return 65.
     */
    public static final String layoutWidth = "android:layout_width";
    public static final String layoutWidthAd = "layout_width";
    public static final int layoutHeightId = 66;
    public static final String layoutHeight = "android:layout_height";
    public static final String layoutHeightAd = "layout_height";
    public static final int layoutMarginBottomId = 67;
    /**
     * init registers the six margin ids and the two size ids before anything else, ahead of alpha.
     * This changes nothing in lookups, since each of these keys is given exactly one id.
     */
    public static final String layoutMarginBottom = "android:layout_marginBottom";
    public static final String layoutMarginBottomAd = "layout_marginBottom";
    public static final int layoutMarginLeftId = 68;
    public static final String layoutMarginLeft = "android:layout_marginLeft";
    public static final String layoutMarginLeftAd = "layout_marginLeft";
    public static final int layoutMarginRightId = 69;
    public static final String layoutMarginRight = "android:layout_marginRight";
    public static final String layoutMarginRightAd = "layout_marginRight";
    public static final int layoutMarginTopId = 70;
    public static final String layoutMarginTop = "android:layout_marginTop";
    public static final String layoutMarginTopAd = "layout_marginTop";
    public static final int layoutMarginStartId = 71;
    public static final String layoutMarginStart = "android:layout_marginStart";
    public static final String layoutMarginStartAd = "layout_marginStart";
    public static final int layoutMarginEndId = 72;
    public static final String layoutMarginEnd = "android:layout_marginEnd";
    public static final String layoutMarginEndAd = "layout_marginEnd";
    //视图中定义的属性
    public static final int textId = 73;
    /**
     * The text-oriented block starts at 73, right after layoutMarginEndId at 72. It continues the
     * shared numbering, so it cannot collide with the first block; getibuteId("text") and
     * getibuteId("android:text") both return 73.
     */
    public static final String text = "android:text";
    public static final String textAd = "text";
    public static final int bufferTypeId = 74;
    public static final String bufferType = "android:bufferType";
    public static final String bufferTypeAd = "bufferType";
    public static final int hintId = 75;
    public static final String hint = "android:hint";
    public static final String hintAd = "hint";
    /**
     * textColor (76), textColorHighlight (77), textColorHint (78) and textColorLink (80) are four
     * separate keys. textAppearance sits between them at 79, because ids follow declaration order
     * and not name grouping.
     */
    public static final int textColorId = 76;
    public static final String textColor = "android:textColor";
    public static final String textColorAd = "textColor";
    public static final int textColorHighlightId = 77;
    public static final String textColorHighlight = "android:textColorHighlight";
    public static final String textColorHighlightAd = "textColorHighlight";
    public static final int textColorHintId = 78;
    public static final String textColorHint = "android:textColorHint";
    public static final String textColorHintAd = "textColorHint";
    public static final int textAppearanceId = 79;
    public static final String textAppearance = "android:textAppearance";
    public static final String textAppearanceAd = "textAppearance";
    public static final int textColorLinkId = 80;
    public static final String textColorLink = "android:textColorLink";
    public static final String textColorLinkAd = "textColorLink";
    public static final int textSizeId = 81;
    public static final String textSize = "android:textSize";
    public static final String textSizeAd = "textSize";
    public static final int textScaleXId = 82;
    public static final String textScaleX = "android:textScaleX";
    public static final String textScaleXAd = "textScaleX";
    public static final int fontFamilyId = 83;
    public static final String fontFamily = "android:fontFamily";
    public static final String fontFamilyAd = "fontFamily";
    public static final int typefaceId = 84;
    public static final String typeface = "android:typeface";
    public static final String typefaceAd = "typeface";
    public static final int textStyleId = 85;
    public static final String textStyle = "android:textStyle";
    public static final String textStyleAd = "textStyle";
    public static final int cursorVisibleId = 86;
    public static final String cursorVisible = "android:cursorVisible";
    public static final String cursorVisibleAd = "cursorVisible";
    public static final int maxLinesId = 87;
    public static final String maxLines = "android:maxLines";
    public static final String maxLinesAd = "maxLines";
    public static final int maxHeightId = 88;
    public static final String maxHeight = "android:maxHeight";
    public static final String maxHeightAd = "maxHeight";
    public static final int linesId = 89;
    public static final String lines = "android:lines";
    public static final String linesAd = "lines";
    public static final int heightId = 90;
    /**
     * height here is id 90 and is unrelated to layout_height at 66. "android:height" and
     * "android:layout_height" are different keys, so an attribute that differs only by the layout_
     * prefix resolves to a different id.
     */
    public static final String height = "android:height";
    public static final String heightAd = "height";
    public static final int minLinesId = 91;
    public static final String minLines = "android:minLines";
    public static final String minLinesAd = "minLines";
    /**
     * Numbering skips 92 here: minLinesId is 91 and maxEmsId is 93, so no name in the map resolves
     * to 92. Code that uses these ids as dense array indexes, or counts them across a range, must
     * allow for such holes.
     */
    public static final int maxEmsId = 93;
    public static final String maxEms = "android:maxEms";
    public static final String maxEmsAd = "maxEms";
    public static final int maxWidthId = 94;
    public static final String maxWidth = "android:maxWidth";
    public static final String maxWidthAd = "maxWidth";
    public static final int emsId = 95;
    public static final String ems = "android:ems";
    public static final String emsAd = "ems";
    public static final int widthId = 96;
    /**
     * width is 96, apart from layout_width at 65, maxWidth at 94 and minWidth at 21. Each of the
     * four is its own key with its own id.
     */
    public static final String width = "android:width";
    public static final String widthAd = "width";
    public static final int minEmsId = 97;
    public static final String minEms = "android:minEms";
    public static final String minEmsAd = "minEms";
    /**
     * Another hole: minEmsId is 97 and gravityId is 99, so 98 is never returned. gravity (99) also
     * differs from layout_gravity (200): getibuteId("gravity") gives 99 and
     * getibuteId("layout_gravity") gives 200.
     */
    public static final int gravityId = 99;
    public static final String gravity = "android:gravity";
    public static final String gravityAd = "gravity";
    public static final int scrollHorizontallyId = 100;
    public static final String scrollHorizontally = "android:scrollHorizontally";
    public static final String scrollHorizontallyAd = "scrollHorizontally";
    public static final int passwordId = 101;
    public static final String password = "android:password";
    public static final String passwordAd = "password";
    public static final int singleLineId = 102;
    public static final String singleLine = "android:singleLine";
    public static final String singleLineAd = "singleLine";
    public static final int selectAllOnFocusId = 103;
    public static final String selectAllOnFocus = "android:selectAllOnFocus";
    public static final String selectAllOnFocusAd = "selectAllOnFocus";
    public static final int includeFontPaddingId = 104;
    public static final String includeFontPadding = "android:includeFontPadding";
    public static final String includeFontPaddingAd = "includeFontPadding";
    public static final int maxLengthId = 105;
    public static final String maxLength = "android:maxLength";
    public static final String maxLengthAd = "maxLength";
    public static final int shadowColorId = 106;
    public static final String shadowColor = "android:shadowColor";
    public static final String shadowColorAd = "shadowColor";
    /**
     * shadowDx, shadowDy and shadowRadius take 107 to 109, right after shadowColor at 106. The
     * four keys share a stem, but each one resolves on its own.
     */
    public static final int shadowDxId = 107;
    public static final String shadowDx = "android:shadowDx";
    public static final String shadowDxAd = "shadowDx";
    public static final int shadowDyId = 108;
    public static final String shadowDy = "android:shadowDy";
    public static final String shadowDyAd = "shadowDy";
    public static final int shadowRadiusId = 109;
    public static final String shadowRadius = "android:shadowRadius";
    public static final String shadowRadiusAd = "shadowRadius";
    public static final int autoLinkId = 110;
    public static final String autoLink = "android:autoLink";
    public static final String autoLinkAd = "autoLink";
    public static final int linksClickableId = 111;
    public static final String linksClickable = "android:linksClickable";
    public static final String linksClickableAd = "linksClickable";
    public static final int numericId = 112;
    public static final String numeric = "android:numeric";
    public static final String numericAd = "numeric";
    public static final int digitsId = 113;
    public static final String digits = "android:digits";
    public static final String digitsAd = "digits";
    public static final int phoneNumberId = 114;
    public static final String phoneNumber = "android:phoneNumber";
    public static final String phoneNumberAd = "phoneNumber";
    public static final int inputMethodId = 115;
    public static final String inputMethod = "android:inputMethod";
    public static final String inputMethodAd = "inputMethod";
    public static final int capitalizeId = 116;
    public static final String capitalize = "android:capitalize";
    public static final String capitalizeAd = "capitalize";
    public static final int autoTextId = 117;
    public static final String autoText = "android:autoText";
    public static final String autoTextAd = "autoText";
    public static final int editableId = 118;
    public static final String editable = "android:editable";
    public static final String editableAd = "editable";
    public static final int freezesTextId = 119;
    public static final String freezesText = "android:freezesText";
    public static final String freezesTextAd = "freezesText";
    public static final int ellipsizeId = 120;
    public static final String ellipsize = "android:ellipsize";
    public static final String ellipsizeAd = "ellipsize";
    /**
     * The six drawable position names take 121 to 126 in the order Top, Bottom, Right, Left,
     * Start, End, which is only declaration order. drawablePadding follows at 127.
     */
    public static final int drawableTopId = 121;
    public static final String drawableTop = "android:drawableTop";
    public static final String drawableTopAd = "drawableTop";
    public static final int drawableBottomId = 122;
    public static final String drawableBottom = "android:drawableBottom";
    public static final String drawableBottomAd = "drawableBottom";
    public static final int drawableRightId = 123;
    public static final String drawableRight = "android:drawableRight";
    public static final String drawableRightAd = "drawableRight";
    public static final int drawableLeftId = 124;
    public static final String drawableLeft = "android:drawableLeft";
    public static final String drawableLeftAd = "drawableLeft";
    public static final int drawableStartId = 125;
    public static final String drawableStart = "android:drawableStart";
    public static final String drawableStartAd = "drawableStart";
    public static final int drawableEndId = 126;
    public static final String drawableEnd = "android:drawableEnd";
    public static final String drawableEndAd = "drawableEnd";
    public static final int drawablePaddingId = 127;
    public static final String drawablePadding = "android:drawablePadding";
    public static final String drawablePaddingAd = "drawablePadding";
    public static final int lineSpacingExtraId = 128;
    public static final String lineSpacingExtra = "android:lineSpacingExtra";
    public static final String lineSpacingExtraAd = "lineSpacingExtra";
    public static final int lineSpacingMultiplierId = 129;
    public static final String lineSpacingMultiplier = "android:lineSpacingMultiplier";
    public static final String lineSpacingMultiplierAd = "lineSpacingMultiplier";
    public static final int marqueeRepeatLimitId = 130;
    public static final String marqueeRepeatLimit = "android:marqueeRepeatLimit";
    public static final String marqueeRepeatLimitAd = "marqueeRepeatLimit";
    /**
     * inputType (131) and inputMethod (115) are separate keys far apart in the numbering. Similar
     * names say nothing about how close their ids are.
     */
    public static final int inputTypeId = 131;
    public static final String inputType = "android:inputType";
    public static final String inputTypeAd = "inputType";
    public static final int imeOptionsId = 132;
    public static final String imeOptions = "android:imeOptions";
    public static final String imeOptionsAd = "imeOptions";
    public static final int publicImeOptionsId = 133;
    public static final String publicImeOptions = "android:publicImeOptions";
    public static final String publicImeOptionsAd = "publicImeOptions";
    public static final int imeActionLabelId = 134;
    public static final String imeActionLabel = "android:imeActionLabel";
    public static final String imeActionLabelAd = "imeActionLabel";
    public static final int imeActionIdId = 135;
    /**
     * The string field is named imeActionId, so its id constant carries a doubled suffix,
     * imeActionIdId, holding 135. Both "android:imeActionId" and "imeActionId" resolve to that
     * 135.
     */
    public static final String imeActionId = "android:imeActionId";
    public static final String imeActionIdAd = "imeActionId";
    public static final int editorExtrasId = 136;
    public static final String editorExtras = "android:editorExtras";
    public static final String editorExtrasAd = "editorExtras";
    public static final int elegantTextHeightId = 137;
    public static final String elegantTextHeight = "android:elegantTextHeight";
    public static final String elegantTextHeightAd = "elegantTextHeight";
    public static final int letterSpacingId = 138;
    public static final String letterSpacing = "android:letterSpacing";
    public static final String letterSpacingAd = "letterSpacing";
    public static final int fontFeatureSettingsId = 139;
    public static final String fontFeatureSettings = "android:fontFeatureSettings";
    public static final String fontFeatureSettingsAd = "fontFeatureSettings";
    public static final int textIsSelectableId = 140;
    public static final String textIsSelectable = "android:textIsSelectable";
    public static final String textIsSelectableAd = "textIsSelectable";
    public static final int adjustViewBoundsId = 141;
    public static final String adjustViewBounds = "android:adjustViewBounds";
    public static final String adjustViewBoundsAd = "adjustViewBounds";
    public static final int srcId = 142;
    /**
     * src is id 142. With tint, scaleType and cropToPadding after it, the block ends at 145, and
     * the next block resumes at 146 with no gap.
     */
    public static final String src = "android:src";
    public static final String srcAd = "src";
    public static final int tintId = 143;
    public static final String tint = "android:tint";
    public static final String tintAd = "tint";
    public static final int scaleTypeId = 144;
    public static final String scaleType = "android:scaleType";
    public static final String scaleTypeAd = "scaleType";
    public static final int cropToPaddingId = 145;
    public static final String cropToPadding = "android:cropToPadding";
    public static final String cropToPaddingAd = "cropToPadding";
    // 布局级属性
    public static final int actionTypeId = 146;
    /**
     * Unlike its neighbours, the full name here has no "android:" prefix, so actionType and
     * actionTypeAd hold the same text. init puts that key twice with the same id, 146; the second
     * put only replaces the value with an equal one, leaving one entry. A prefixed
     * "android:actionType" is not a key and returns -1.
     */
    public static final String actionType = "actionType";
    public static final String actionTypeAd = "actionType";
    public static final int actionExtraId = 147;
    /**
     * actionExtra follows the same single-spelling pattern as actionType: "actionExtra" maps to
     * 147, and no prefixed form is registered.
     */
    public static final String actionExtra = "actionExtra";
    public static final String actionExtraAd = "actionExtra";
    public static final int seriesDataId = 148;
    /**
     * From here the block returns to the prefixed form. Both "android:seriesData" and "seriesData"
     * resolve to 148, and both "android:seriesColor" and "seriesColor" resolve to 149.
     */
    public static final String seriesData = "android:seriesData";
    public static final String seriesDataAd = "seriesData";
    public static final int seriesColorId = 149;
    public static final String seriesColor = "android:seriesColor";
    public static final String seriesColorAd = "seriesColor";
    public static final int lablesPositionId = 150;
    /**
     * Keys are matched letter for letter, so only the spelling declared here, "lablesPosition" or
     * its prefixed form, resolves to 150. Any other spelling of the name looks up as -1.
     */
    public static final String lablesPosition = "android:lablesPosition";
    public static final String lablesPositionAd = "lablesPosition";
    public static final int hasLablesId = 151;
    public static final String hasLables = "android:hasLables";
    public static final String hasLablesAd = "hasLables";
    public static final int lableSuffixId = 152;
    public static final String lableSuffix = "android:lableSuffix";
    public static final String lableSuffixAd = "lableSuffix";
    public static final int baselineAlignedId = 153;
    public static final String baselineAligned = "android:baselineAligned";
    public static final String baselineAlignedAd = "baselineAligned";
    public static final int baselineAlignedChildIndexId = 154;
    public static final String baselineAlignedChildIndex = "android:baselineAlignedChildIndex";
    public static final String baselineAlignedChildIndexAd = "baselineAlignedChildIndex";
    public static final int measureWithLargestChildId = 155;
    public static final String measureWithLargestChild = "android:measureWithLargestChild";
    public static final String measureWithLargestChildAd = "measureWithLargestChild";
    public static final int orientationId = 156;
    /**
     * orientation is 156 and weightSum is 157. ignoreGravity then closes the prefixed names of
     * this block at 158.
     */
    public static final String orientation = "android:orientation";
    public static final String orientationAd = "orientation";
    public static final int weightSumId = 157;
    public static final String weightSum = "android:weightSum";
    public static final String weightSumAd = "weightSum";
    public static final int ignoreGravityId = 158;
    public static final String ignoreGravity = "android:ignoreGravity";
    public static final String ignoreGravityAd = "ignoreGravity";

    /**
     * score ends the 146 to 159 range. Like actionType and actionExtra, it keeps one spelling in
     * both fields, so "score" resolves to 159 and "android:score" does not resolve.
     */
    public static final int scoreId = 159;
    public static final String score = "score";
    public static final String scoreAd = "score";


    //reletive layout 属性
    public static String[] relativeStr = new String[] {
            "android:layout_toLeftOf",
            "android:layout_toRightOf",
            "android:layout_above",
            "android:layout_below",
            "android:layout_alignBaseline",
            "android:layout_alignLeft",
            "android:layout_alignTop",
            "android:layout_alignRight",
            "android:layout_alignBottom",
            "android:layout_alignParentLeft",
            "android:layout_alignParentTop",
            "android:layout_alignParentRight",
            "android:layout_alignParentBottom",
            "android:layout_centerInParent",
            "android:layout_centerHorizontal",
            "android:layout_centerVertical",
            "android:layout_toStartOf",
            "android:layout_toEndOf",
            "android:layout_alignStart",
            "android:layout_alignEnd",
            "android:layout_alignParentStart",
            "android:layout_alignParentEnd"
    };
    /**
     * Must stay index-aligned with relativeStr. init gives element i of either array the id
     * relativeStartAttrId + i, so the bare and prefixed forms of one rule share an id only while
     * both arrays have the same length and order. Reordering or inserting into just one array
     * would pair each bare name with a neighbouring rule's id, and no error would be raised.
     */
    public static String[] relativeStrAd = new String[]{
            "layout_toLeftOf",
            "layout_toRightOf",
            "layout_above",
            "layout_below",
            "layout_alignBaseline",
            "layout_alignLeft",
            "layout_alignTop",
            "layout_alignRight",
            "layout_alignBottom",
            "layout_alignParentLeft",
            "layout_alignParentTop",
            "layout_alignParentRight",
            "layout_alignParentBottom",
            "layout_centerInParent",
            "layout_centerHorizontal",
            "layout_centerVertical",
            "layout_toStartOf",
            "layout_toEndOf",
            "layout_alignStart",
            "layout_alignEnd",
            "layout_alignParentStart",
            "layout_alignParentEnd"
    };
    /**
     * Base of the relative-layout ids. With 22 entries in each array, the rules take 300 to 321;
     * for example, layout_below at index 3 gets 303 and layout_alignParentEnd at index 21 gets
     * 321. The base lies above every fixed id declared here, the largest being 202, so no rule id
     * can equal a fixed one.
     */
    public static final int relativeStartAttrId = 300;

    //linear layout
    public static final int layoutGravityId = 200;
    /**
     * layout_gravity and layout_weight take 200 and 201, a range of their own above the 160 to 179
     * block and below the relative base of 300. Both spellings are registered, so "layout_weight"
     * and "android:layout_weight" both return 201.
     */
    public static final String layoutGravity = "android:layout_gravity";
    public static final String layoutGravityAd = "layout_gravity";
    public static final int layoutWeightId = 201;
    public static final String layoutWeight = "android:layout_weight";
    public static final String layoutWeightAd = "layout_weight";

    /**
     * Although it shares the layout_align stem with the relative rules, this name is not in
     * relativeStr. It therefore keeps the fixed id 202 instead of receiving one from the 300
     * range.
     */
    public static final int layoutAlignWithParentIfMissingId = 202;
    public static final String layoutAlignWithParentIfMissing = "android:layout_alignWithParentIfMissing";
    public static final String layoutAlignWithParentIfMissingAd = "layout_alignWithParentIfMissing";


    //以下是脱离andriod规范的属性
    public static final int solidColorId = 160;
    /**
     * Declared after 200 to 202 in the source but numbered 160 to 179, between the layout-level
     * block ending at 159 and the linear range. Each has a single bare name and no Ad twin, and
     * init registers only that form: getibuteId("solidColor") returns 160 while
     * getibuteId("android:solidColor") returns -1.
     */
    public static final String solidColor = "solidColor";

    public static final int stroke_ColorId = 161;
    /**
     * The underscore and the capital C are part of the key. "stroke_Color" maps to 161, and a
     * camel-case "strokeColor" is not registered.
     */
    public static final String stroke_Color = "stroke_Color";

    public static final int gradientStartColorId = 162;
    public static final String gradientStartColor = "gradientStartColor";

    public static final int gradientEndColorId = 163;
    public static final String gradientEndColor = "gradientEndColor";

    public static final int gradientCenterColorId = 164;
    public static final String gradientCenterColor = "gradientCenterColor";

    public static final int touchColorId = 165;
    public static final String touchColor = "touchColor";

    public static final int cornerRadiusId = 166;
    /**
     * cornerRadius (166) and the four per-corner names (167 to 170) are separate keys. The table
     * records no link between the single radius and the corner ones.
     */
    public static final String cornerRadius = "cornerRadius";

    public static final int topLeftRadiusId = 167;
    public static final String topLeftRadius = "topLeftRadius";

    public static final int topRightRadiusId = 168;
    public static final String topRightRadius = "topRightRadius";

    public static final int bottomLeftRadiusId = 169;
    public static final String bottomLeftRadius = "bottomLeftRadius";

    public static final int bottomRightRadiusId = 170;
    public static final String bottomRightRadius = "bottomRightRadius";

    public static final int stroke_WidthId = 171;
    /**
     * Spelling styles sit side by side here: stroke_Width with an underscore at 171, and
     * strokeDashWidth and strokeDashGap in camel case at 172 and 173. A lookup must use each form
     * exactly as declared.
     */
    public static final String stroke_Width = "stroke_Width";

    public static final int strokeDashWidthId = 172;
    public static final String strokeDashWidth = "strokeDashWidth";

    public static final int strokeDashGapId = 173;
    public static final String strokeDashGap = "strokeDashGap";

    public static final int gradientAngleId = 174;
    /**
     * gradientAngle, gradientRadius, gradientType and gradientOrientation take 174 to 177, while
     * the three gradient colour names earlier take 162 to 164. Sharing the gradient stem does not
     * place them in one contiguous run.
     */
    public static final String gradientAngle = "gradientAngle";

    public static final int gradientRadiusId = 175;
    public static final String gradientRadius = "gradientRadius";

    public static final int gradientTypeId = 176;
    public static final String gradientType = "gradientType";

    public static final int gradientOrientationId = 177;
    public static final String gradientOrientation = "gradientOrientation";

    public static final int shapeTypeId = 178;
    public static final String shapeType = "shapeType";

    public static final int gradientUseLevelId = 179;
    /**
     * gradientUseLevel, at 179, is the highest id in this block. That leaves 180 to 199 unused
     * before the linear range at 200.
     */
    public static final String gradientUseLevel = "gradientUseLevel";

    /**
     * Stays null until the first init call, and getibuteId reads null as not yet built. Being
     * private, it is filled only by init, so its contents are exactly the puts listed there:
     * attribute spellings as keys and boxed ids as values.
     */
    private static HashMap<String, Integer> ATTRIBUTE_MAP;

    /**
     * Builds the whole lookup table in one pass. A second call throws away the current map and
     * builds an identical one, because every put uses fixed constants or the two arrays. It has to
     * have run, directly or through getibuteId, before the map is read.
     */
    public static void init() {
        // A new map is assigned before any put, so a repeated call starts from empty rather than
        // merging into the previous table.
        ATTRIBUTE_MAP = new HashMap<>();
        /**
         * android 标准属性
         */
        //LLayout 属性
        ATTRIBUTE_MAP.put(layoutMarginBottom, layoutMarginBottomId);
        // The prefixed names go in first and the bare ones in the second half. Order does not
        // affect lookups, because no key anywhere in init is given two different ids; a duplicate
        // key occurs only where both spellings are the same text.
        ATTRIBUTE_MAP.put(layoutMarginLeft, layoutMarginLeftId);
        ATTRIBUTE_MAP.put(layoutMarginRight, layoutMarginRightId);
        ATTRIBUTE_MAP.put(layoutMarginTop, layoutMarginTopId);
        ATTRIBUTE_MAP.put(layoutMarginStart, layoutMarginStartId);
        ATTRIBUTE_MAP.put(layoutMarginEnd, layoutMarginEndId);
        ATTRIBUTE_MAP.put(layoutWidth, layoutWidthId);
        ATTRIBUTE_MAP.put(layoutHeight, layoutHeightId);

        //normal
        ATTRIBUTE_MAP.put(alpha, alphaId);
        // Same ids as the declarations; for instance, "android:background" is put with 1 and
        // "android:visibility" with 64.
        ATTRIBUTE_MAP.put(background, backgroundId);
        ATTRIBUTE_MAP.put(clickable, clickableId);
        ATTRIBUTE_MAP.put(contentDescription, contentDescriptionId);
        ATTRIBUTE_MAP.put(drawingCacheQuality, drawingCacheQualityId);
        ATTRIBUTE_MAP.put(duplicateParentState, duplicateParentStateId);
        ATTRIBUTE_MAP.put(id, idId);
        ATTRIBUTE_MAP.put(requiresFadingEdge, requiresFadingEdgeId);
        ATTRIBUTE_MAP.put(fadeScrollbars, fadeScrollbarsId);
        ATTRIBUTE_MAP.put(fadingEdgeLength, fadingEdgeLengthId);
        ATTRIBUTE_MAP.put(filterTouchesWhenObscured, filterTouchesWhenObscuredId);
        ATTRIBUTE_MAP.put(fitsSystemWindows, fitsSystemWindowsId);
        ATTRIBUTE_MAP.put(isScrollContainer, isScrollContainerId);
        ATTRIBUTE_MAP.put(focusable, focusableId);
        ATTRIBUTE_MAP.put(focusableInTouchMode, focusableInTouchModeId);
        ATTRIBUTE_MAP.put(hapticFeedbackEnabled, hapticFeedbackEnabledId);
        ATTRIBUTE_MAP.put(keepScreenOn, keepScreenOnId);
        ATTRIBUTE_MAP.put(layerType, layerTypeId);
        ATTRIBUTE_MAP.put(layoutDirection, layoutDirectionId);
        ATTRIBUTE_MAP.put(longClickable, longClickableId);
        ATTRIBUTE_MAP.put(minHeight, minHeightId);
        ATTRIBUTE_MAP.put(minWidth, minWidthId);
        ATTRIBUTE_MAP.put(nextFocusDown, nextFocusDownId);
        ATTRIBUTE_MAP.put(nextFocusLeft, nextFocusLeftId);
        ATTRIBUTE_MAP.put(nextFocusRight, nextFocusRightId);
        ATTRIBUTE_MAP.put(nextFocusUp, nextFocusUpId);
        ATTRIBUTE_MAP.put(onClick, onClickId);
        // padding and each side padding are registered one by one. There is no wildcard or prefix
        // key, so a name must appear in this list verbatim to resolve.
        ATTRIBUTE_MAP.put(padding, paddingId);
        ATTRIBUTE_MAP.put(paddingBottom, paddingBottomId);
        ATTRIBUTE_MAP.put(paddingLeft, paddingLeftId);
        ATTRIBUTE_MAP.put(paddingRight, paddingRightId);
        ATTRIBUTE_MAP.put(paddingTop, paddingTopId);
        ATTRIBUTE_MAP.put(paddingStart, paddingStartId);
        ATTRIBUTE_MAP.put(paddingEnd, paddingEndId);
        ATTRIBUTE_MAP.put(saveEnabled, saveEnabledId);
        ATTRIBUTE_MAP.put(rotation, rotationId);
        ATTRIBUTE_MAP.put(rotationX, rotationXId);
        ATTRIBUTE_MAP.put(rotationY, rotationYId);
        ATTRIBUTE_MAP.put(scaleX, scaleXId);
        ATTRIBUTE_MAP.put(scaleY, scaleYId);
        ATTRIBUTE_MAP.put(scrollX, scrollXId);
        ATTRIBUTE_MAP.put(scrollY, scrollYId);
        ATTRIBUTE_MAP.put(scrollbarSize, scrollbarSizeId);
        ATTRIBUTE_MAP.put(scrollbarStyle, scrollbarStyleId);
        ATTRIBUTE_MAP.put(scrollbars, scrollbarsId);
        ATTRIBUTE_MAP.put(scrollbarDefaultDelayBeforeFade, scrollbarDefaultDelayBeforeFadeId);
        ATTRIBUTE_MAP.put(scrollbarFadeDuration, scrollbarFadeDurationId);
        ATTRIBUTE_MAP.put(scrollbarTrackHorizontal, scrollbarTrackHorizontalId);
        ATTRIBUTE_MAP.put(scrollbarThumbHorizontal, scrollbarThumbHorizontalId);
        ATTRIBUTE_MAP.put(scrollbarThumbVertical, scrollbarThumbVerticalId);
        ATTRIBUTE_MAP.put(scrollbarTrackVertical, scrollbarTrackVerticalId);
        ATTRIBUTE_MAP.put(scrollbarAlwaysDrawHorizontalTrack, scrollbarAlwaysDrawHorizontalTrackId);
        ATTRIBUTE_MAP.put(scrollbarAlwaysDrawVerticalTrack, scrollbarAlwaysDrawVerticalTrackId);
        ATTRIBUTE_MAP.put(stateListAnimator, stateListAnimatorId);
        ATTRIBUTE_MAP.put(transitionName, transitionNameId);
        ATTRIBUTE_MAP.put(soundEffectsEnabled, soundEffectsEnabledId);
        ATTRIBUTE_MAP.put(tag, tagId);
        ATTRIBUTE_MAP.put(textAlignment, textAlignmentId);
        ATTRIBUTE_MAP.put(textDirection, textDirectionId);
        ATTRIBUTE_MAP.put(transformPivotX, transformPivotXId);
        ATTRIBUTE_MAP.put(transformPivotY, transformPivotYId);
        ATTRIBUTE_MAP.put(translationX, translationXId);
        ATTRIBUTE_MAP.put(translationY, translationYId);
        ATTRIBUTE_MAP.put(translationZ, translationZId);
        ATTRIBUTE_MAP.put(visibility, visibilityId);

        //视图中定义的属性
        ATTRIBUTE_MAP.put(text, textId);
        // The text block's prefixed names. Each put mirrors a declaration, for example
        // "android:textSize" with 81 and "android:cropToPadding" with 145.
        ATTRIBUTE_MAP.put(bufferType, bufferTypeId);
        ATTRIBUTE_MAP.put(hint, hintId);
        ATTRIBUTE_MAP.put(textColor, textColorId);
        ATTRIBUTE_MAP.put(textColorHighlight, textColorHighlightId);
        ATTRIBUTE_MAP.put(textColorHint, textColorHintId);
        ATTRIBUTE_MAP.put(textAppearance, textAppearanceId);
        ATTRIBUTE_MAP.put(textColorLink, textColorLinkId);
        ATTRIBUTE_MAP.put(textSize, textSizeId);
        ATTRIBUTE_MAP.put(textScaleX, textScaleXId);
        ATTRIBUTE_MAP.put(fontFamily, fontFamilyId);
        ATTRIBUTE_MAP.put(typeface, typefaceId);
        ATTRIBUTE_MAP.put(textStyle, textStyleId);
        ATTRIBUTE_MAP.put(cursorVisible, cursorVisibleId);
        ATTRIBUTE_MAP.put(maxLines, maxLinesId);
        ATTRIBUTE_MAP.put(maxHeight, maxHeightId);
        ATTRIBUTE_MAP.put(lines, linesId);
        ATTRIBUTE_MAP.put(height, heightId);
        ATTRIBUTE_MAP.put(minLines, minLinesId);
        ATTRIBUTE_MAP.put(maxEms, maxEmsId);
        ATTRIBUTE_MAP.put(maxWidth, maxWidthId);
        ATTRIBUTE_MAP.put(ems, emsId);
        ATTRIBUTE_MAP.put(width, widthId);
        ATTRIBUTE_MAP.put(minEms, minEmsId);
        ATTRIBUTE_MAP.put(gravity, gravityId);
        ATTRIBUTE_MAP.put(scrollHorizontally, scrollHorizontallyId);
        ATTRIBUTE_MAP.put(password, passwordId);
        ATTRIBUTE_MAP.put(singleLine, singleLineId);
        ATTRIBUTE_MAP.put(selectAllOnFocus, selectAllOnFocusId);
        ATTRIBUTE_MAP.put(includeFontPadding, includeFontPaddingId);
        ATTRIBUTE_MAP.put(maxLength, maxLengthId);
        ATTRIBUTE_MAP.put(shadowColor, shadowColorId);
        ATTRIBUTE_MAP.put(shadowDx, shadowDxId);
        ATTRIBUTE_MAP.put(shadowDy, shadowDyId);
        ATTRIBUTE_MAP.put(shadowRadius, shadowRadiusId);
        ATTRIBUTE_MAP.put(autoLink, autoLinkId);
        ATTRIBUTE_MAP.put(linksClickable, linksClickableId);
        ATTRIBUTE_MAP.put(numeric, numericId);
        ATTRIBUTE_MAP.put(digits, digitsId);
        ATTRIBUTE_MAP.put(phoneNumber, phoneNumberId);
        ATTRIBUTE_MAP.put(inputMethod, inputMethodId);
        ATTRIBUTE_MAP.put(capitalize, capitalizeId);
        ATTRIBUTE_MAP.put(autoText, autoTextId);
        ATTRIBUTE_MAP.put(editable, editableId);
        ATTRIBUTE_MAP.put(freezesText, freezesTextId);
        ATTRIBUTE_MAP.put(ellipsize, ellipsizeId);
        ATTRIBUTE_MAP.put(drawableTop, drawableTopId);
        ATTRIBUTE_MAP.put(drawableBottom, drawableBottomId);
        ATTRIBUTE_MAP.put(drawableRight, drawableRightId);
        ATTRIBUTE_MAP.put(drawableLeft, drawableLeftId);
        ATTRIBUTE_MAP.put(drawableStart, drawableStartId);
        ATTRIBUTE_MAP.put(drawableEnd, drawableEndId);
        ATTRIBUTE_MAP.put(drawablePadding, drawablePaddingId);
        ATTRIBUTE_MAP.put(lineSpacingExtra, lineSpacingExtraId);
        ATTRIBUTE_MAP.put(lineSpacingMultiplier, lineSpacingMultiplierId);
        ATTRIBUTE_MAP.put(marqueeRepeatLimit, marqueeRepeatLimitId);
        ATTRIBUTE_MAP.put(inputType, inputTypeId);
        ATTRIBUTE_MAP.put(imeOptions, imeOptionsId);
        ATTRIBUTE_MAP.put(publicImeOptions, publicImeOptionsId);
        ATTRIBUTE_MAP.put(imeActionLabel, imeActionLabelId);
        // The key is the text held by field imeActionId, "android:imeActionId", and the value is
        // imeActionIdId, 135.
        ATTRIBUTE_MAP.put(imeActionId, imeActionIdId);
        ATTRIBUTE_MAP.put(editorExtras, editorExtrasId);
        ATTRIBUTE_MAP.put(elegantTextHeight, elegantTextHeightId);
        ATTRIBUTE_MAP.put(letterSpacing, letterSpacingId);
        ATTRIBUTE_MAP.put(fontFeatureSettings, fontFeatureSettingsId);
        ATTRIBUTE_MAP.put(textIsSelectable, textIsSelectableId);
        ATTRIBUTE_MAP.put(adjustViewBounds, adjustViewBoundsId);
        ATTRIBUTE_MAP.put(src, srcId);
        ATTRIBUTE_MAP.put(tint, tintId);
        ATTRIBUTE_MAP.put(scaleType, scaleTypeId);
        ATTRIBUTE_MAP.put(cropToPadding, cropToPaddingId);

        //增加的属性
        ATTRIBUTE_MAP.put(actionType, actionTypeId);
        // actionType and actionExtra are bare strings even in this prefixed half. The bare half
        // later puts the same keys with the same ids, so the map keeps one entry for each.
        ATTRIBUTE_MAP.put(actionExtra, actionExtraId);
        ATTRIBUTE_MAP.put(seriesData, seriesDataId);
        ATTRIBUTE_MAP.put(seriesColor, seriesColorId);
        ATTRIBUTE_MAP.put(lablesPosition, lablesPositionId);
        ATTRIBUTE_MAP.put(hasLables, hasLablesId);
        ATTRIBUTE_MAP.put(lableSuffix, lableSuffixId);
        ATTRIBUTE_MAP.put(baselineAligned, baselineAlignedId);
        ATTRIBUTE_MAP.put(baselineAlignedChildIndex, baselineAlignedChildIndexId);
        ATTRIBUTE_MAP.put(measureWithLargestChild, measureWithLargestChildId);
        ATTRIBUTE_MAP.put(orientation, orientationId);
        ATTRIBUTE_MAP.put(weightSum, weightSumId);
        ATTRIBUTE_MAP.put(ignoreGravity, ignoreGravityId);
        // score is put here and again in the bare half with the same string and id 159, leaving a
        // single entry.
        ATTRIBUTE_MAP.put(score, scoreId);
        //LLayout 属性
        ATTRIBUTE_MAP.put(layoutGravity, layoutGravityId);
        // The linear-layout names are put after the layout-level block. Their ids, 200 to 202, are
        // fixed constants and are not counted from their position in this list.
        ATTRIBUTE_MAP.put(layoutWeight, layoutWeightId);
        ATTRIBUTE_MAP.put(layoutAlignWithParentIfMissing, layoutAlignWithParentIfMissingId);

        //给简化属性名配上Id
        //Llayout 属性
        ATTRIBUTE_MAP.put(layoutMarginBottomAd, layoutMarginBottomId);
        // From here the same ids are registered again under the bare spellings. Without this half,
        // only prefixed names would resolve: getibuteId("layout_marginTop") would return -1
        // instead of 70.
        ATTRIBUTE_MAP.put(layoutMarginLeftAd, layoutMarginLeftId);
        ATTRIBUTE_MAP.put(layoutMarginRightAd, layoutMarginRightId);
        ATTRIBUTE_MAP.put(layoutMarginTopAd, layoutMarginTopId);
        ATTRIBUTE_MAP.put(layoutMarginStartAd, layoutMarginStartId);
        ATTRIBUTE_MAP.put(layoutMarginEndAd, layoutMarginEndId);
        ATTRIBUTE_MAP.put(layoutWidthAd, layoutWidthId);
        ATTRIBUTE_MAP.put(layoutHeightAd, layoutHeightId);

        //normal
        ATTRIBUTE_MAP.put(alphaAd, alphaId);
        // Bare names of the first block, such as "background" with 1, match the prefixed puts
        // above one for one, so each attribute answers to both forms.
        ATTRIBUTE_MAP.put(backgroundAd, backgroundId);
        ATTRIBUTE_MAP.put(clickableAd, clickableId);
        ATTRIBUTE_MAP.put(contentDescriptionAd, contentDescriptionId);
        ATTRIBUTE_MAP.put(drawingCacheQualityAd, drawingCacheQualityId);
        ATTRIBUTE_MAP.put(duplicateParentStateAd, duplicateParentStateId);
        ATTRIBUTE_MAP.put(idAd, idId);
        ATTRIBUTE_MAP.put(requiresFadingEdgeAd, requiresFadingEdgeId);
        ATTRIBUTE_MAP.put(fadeScrollbarsAd, fadeScrollbarsId);
        ATTRIBUTE_MAP.put(fadingEdgeLengthAd, fadingEdgeLengthId);
        ATTRIBUTE_MAP.put(filterTouchesWhenObscuredAd, filterTouchesWhenObscuredId);
        ATTRIBUTE_MAP.put(fitsSystemWindowsAd, fitsSystemWindowsId);
        ATTRIBUTE_MAP.put(isScrollContainerAd, isScrollContainerId);
        ATTRIBUTE_MAP.put(focusableAd, focusableId);
        ATTRIBUTE_MAP.put(focusableInTouchModeAd, focusableInTouchModeId);
        ATTRIBUTE_MAP.put(hapticFeedbackEnabledAd, hapticFeedbackEnabledId);
        ATTRIBUTE_MAP.put(keepScreenOnAd, keepScreenOnId);
        ATTRIBUTE_MAP.put(layerTypeAd, layerTypeId);
        ATTRIBUTE_MAP.put(layoutDirectionAd, layoutDirectionId);
        ATTRIBUTE_MAP.put(longClickableAd, longClickableId);
        ATTRIBUTE_MAP.put(minHeightAd, minHeightId);
        ATTRIBUTE_MAP.put(minWidthAd, minWidthId);
        ATTRIBUTE_MAP.put(nextFocusDownAd, nextFocusDownId);
        ATTRIBUTE_MAP.put(nextFocusLeftAd, nextFocusLeftId);
        ATTRIBUTE_MAP.put(nextFocusRightAd, nextFocusRightId);
        ATTRIBUTE_MAP.put(nextFocusUpAd, nextFocusUpId);
        ATTRIBUTE_MAP.put(onClickAd, onClickId);
        ATTRIBUTE_MAP.put(paddingAd, paddingId);
        ATTRIBUTE_MAP.put(paddingBottomAd, paddingBottomId);
        ATTRIBUTE_MAP.put(paddingLeftAd, paddingLeftId);
        ATTRIBUTE_MAP.put(paddingRightAd, paddingRightId);
        ATTRIBUTE_MAP.put(paddingTopAd, paddingTopId);
        ATTRIBUTE_MAP.put(paddingStartAd, paddingStartId);
        ATTRIBUTE_MAP.put(paddingEndAd, paddingEndId);
        ATTRIBUTE_MAP.put(saveEnabledAd, saveEnabledId);
        // "rotation" and "android:rotation" become two map entries holding the same id, 35. The
        // map stores keys rather than attributes, so both count separately in its size.
        ATTRIBUTE_MAP.put(rotationAd, rotationId);
        ATTRIBUTE_MAP.put(rotationXAd, rotationXId);
        ATTRIBUTE_MAP.put(rotationYAd, rotationYId);
        ATTRIBUTE_MAP.put(scaleXAd, scaleXId);
        ATTRIBUTE_MAP.put(scaleYAd, scaleYId);
        ATTRIBUTE_MAP.put(scrollXAd, scrollXId);
        ATTRIBUTE_MAP.put(scrollYAd, scrollYId);
        ATTRIBUTE_MAP.put(scrollbarSizeAd, scrollbarSizeId);
        ATTRIBUTE_MAP.put(scrollbarStyleAd, scrollbarStyleId);
        ATTRIBUTE_MAP.put(scrollbarsAd, scrollbarsId);
        ATTRIBUTE_MAP.put(scrollbarDefaultDelayBeforeFadeAd, scrollbarDefaultDelayBeforeFadeId);
        ATTRIBUTE_MAP.put(scrollbarFadeDurationAd, scrollbarFadeDurationId);
        ATTRIBUTE_MAP.put(scrollbarTrackHorizontalAd, scrollbarTrackHorizontalId);
        ATTRIBUTE_MAP.put(scrollbarThumbHorizontalAd, scrollbarThumbHorizontalId);
        ATTRIBUTE_MAP.put(scrollbarThumbVerticalAd, scrollbarThumbVerticalId);
        ATTRIBUTE_MAP.put(scrollbarTrackVerticalAd, scrollbarTrackVerticalId);
        ATTRIBUTE_MAP.put(scrollbarAlwaysDrawHorizontalTrackAd, scrollbarAlwaysDrawHorizontalTrackId);
        ATTRIBUTE_MAP.put(scrollbarAlwaysDrawVerticalTrackAd, scrollbarAlwaysDrawVerticalTrackId);
        ATTRIBUTE_MAP.put(stateListAnimatorAd, stateListAnimatorId);
        ATTRIBUTE_MAP.put(transitionNameAd, transitionNameId);
        ATTRIBUTE_MAP.put(soundEffectsEnabledAd, soundEffectsEnabledId);
        ATTRIBUTE_MAP.put(tagAd, tagId);
        ATTRIBUTE_MAP.put(textAlignmentAd, textAlignmentId);
        ATTRIBUTE_MAP.put(textDirectionAd, textDirectionId);
        ATTRIBUTE_MAP.put(transformPivotXAd, transformPivotXId);
        ATTRIBUTE_MAP.put(transformPivotYAd, transformPivotYId);
        ATTRIBUTE_MAP.put(translationXAd, translationXId);
        ATTRIBUTE_MAP.put(translationYAd, translationYId);
        ATTRIBUTE_MAP.put(translationZAd, translationZId);
        ATTRIBUTE_MAP.put(visibilityAd, visibilityId);

        //视图中定义的属性
        ATTRIBUTE_MAP.put(textAd, textId);
        // Bare names of the text block; "textSize" gets 81, just like "android:textSize".
        ATTRIBUTE_MAP.put(bufferTypeAd, bufferTypeId);
        ATTRIBUTE_MAP.put(hintAd, hintId);
        ATTRIBUTE_MAP.put(textColorAd, textColorId);
        ATTRIBUTE_MAP.put(textColorHighlightAd, textColorHighlightId);
        ATTRIBUTE_MAP.put(textColorHintAd, textColorHintId);
        ATTRIBUTE_MAP.put(textAppearanceAd, textAppearanceId);
        ATTRIBUTE_MAP.put(textColorLinkAd, textColorLinkId);
        ATTRIBUTE_MAP.put(textSizeAd, textSizeId);
        ATTRIBUTE_MAP.put(textScaleXAd, textScaleXId);
        ATTRIBUTE_MAP.put(fontFamilyAd, fontFamilyId);
        ATTRIBUTE_MAP.put(typefaceAd, typefaceId);
        ATTRIBUTE_MAP.put(textStyleAd, textStyleId);
        ATTRIBUTE_MAP.put(cursorVisibleAd, cursorVisibleId);
        ATTRIBUTE_MAP.put(maxLinesAd, maxLinesId);
        ATTRIBUTE_MAP.put(maxHeightAd, maxHeightId);
        ATTRIBUTE_MAP.put(linesAd, linesId);
        ATTRIBUTE_MAP.put(heightAd, heightId);
        ATTRIBUTE_MAP.put(minLinesAd, minLinesId);
        ATTRIBUTE_MAP.put(maxEmsAd, maxEmsId);
        ATTRIBUTE_MAP.put(maxWidthAd, maxWidthId);
        ATTRIBUTE_MAP.put(emsAd, emsId);
        ATTRIBUTE_MAP.put(widthAd, widthId);
        ATTRIBUTE_MAP.put(minEmsAd, minEmsId);
        ATTRIBUTE_MAP.put(gravityAd, gravityId);
        ATTRIBUTE_MAP.put(scrollHorizontallyAd, scrollHorizontallyId);
        ATTRIBUTE_MAP.put(passwordAd, passwordId);
        ATTRIBUTE_MAP.put(singleLineAd, singleLineId);
        ATTRIBUTE_MAP.put(selectAllOnFocusAd, selectAllOnFocusId);
        ATTRIBUTE_MAP.put(includeFontPaddingAd, includeFontPaddingId);
        ATTRIBUTE_MAP.put(maxLengthAd, maxLengthId);
        ATTRIBUTE_MAP.put(shadowColorAd, shadowColorId);
        ATTRIBUTE_MAP.put(shadowDxAd, shadowDxId);
        ATTRIBUTE_MAP.put(shadowDyAd, shadowDyId);
        ATTRIBUTE_MAP.put(shadowRadiusAd, shadowRadiusId);
        ATTRIBUTE_MAP.put(autoLinkAd, autoLinkId);
        ATTRIBUTE_MAP.put(linksClickableAd, linksClickableId);
        ATTRIBUTE_MAP.put(numericAd, numericId);
        ATTRIBUTE_MAP.put(digitsAd, digitsId);
        ATTRIBUTE_MAP.put(phoneNumberAd, phoneNumberId);
        ATTRIBUTE_MAP.put(inputMethodAd, inputMethodId);
        ATTRIBUTE_MAP.put(capitalizeAd, capitalizeId);
        ATTRIBUTE_MAP.put(autoTextAd, autoTextId);
        ATTRIBUTE_MAP.put(editableAd, editableId);
        ATTRIBUTE_MAP.put(freezesTextAd, freezesTextId);
        ATTRIBUTE_MAP.put(ellipsizeAd, ellipsizeId);
        ATTRIBUTE_MAP.put(drawableTopAd, drawableTopId);
        ATTRIBUTE_MAP.put(drawableBottomAd, drawableBottomId);
        ATTRIBUTE_MAP.put(drawableRightAd, drawableRightId);
        ATTRIBUTE_MAP.put(drawableLeftAd, drawableLeftId);
        ATTRIBUTE_MAP.put(drawableStartAd, drawableStartId);
        ATTRIBUTE_MAP.put(drawableEndAd, drawableEndId);
        ATTRIBUTE_MAP.put(drawablePaddingAd, drawablePaddingId);
        ATTRIBUTE_MAP.put(lineSpacingExtraAd, lineSpacingExtraId);
        ATTRIBUTE_MAP.put(lineSpacingMultiplierAd, lineSpacingMultiplierId);
        ATTRIBUTE_MAP.put(marqueeRepeatLimitAd, marqueeRepeatLimitId);
        ATTRIBUTE_MAP.put(inputTypeAd, inputTypeId);
        ATTRIBUTE_MAP.put(imeOptionsAd, imeOptionsId);
        ATTRIBUTE_MAP.put(publicImeOptionsAd, publicImeOptionsId);
        ATTRIBUTE_MAP.put(imeActionLabelAd, imeActionLabelId);
        ATTRIBUTE_MAP.put(imeActionIdAd, imeActionIdId);
        ATTRIBUTE_MAP.put(editorExtrasAd, editorExtrasId);
        ATTRIBUTE_MAP.put(elegantTextHeightAd, elegantTextHeightId);
        ATTRIBUTE_MAP.put(letterSpacingAd, letterSpacingId);
        ATTRIBUTE_MAP.put(fontFeatureSettingsAd, fontFeatureSettingsId);
        ATTRIBUTE_MAP.put(textIsSelectableAd, textIsSelectableId);
        ATTRIBUTE_MAP.put(adjustViewBoundsAd, adjustViewBoundsId);
        ATTRIBUTE_MAP.put(srcAd, srcId);
        ATTRIBUTE_MAP.put(tintAd, tintId);
        ATTRIBUTE_MAP.put(scaleTypeAd, scaleTypeId);
        ATTRIBUTE_MAP.put(cropToPaddingAd, cropToPaddingId);

        //增加的属性
        ATTRIBUTE_MAP.put(actionTypeAd, actionTypeId);
        // actionExtraAd holds the same text as actionExtra, so this put finds the existing key and
        // overwrites its value with the same 147.
        ATTRIBUTE_MAP.put(actionExtraAd, actionExtraId);
        ATTRIBUTE_MAP.put(seriesDataAd, seriesDataId);
        ATTRIBUTE_MAP.put(seriesColorAd, seriesColorId);
        ATTRIBUTE_MAP.put(lablesPositionAd, lablesPositionId);
        ATTRIBUTE_MAP.put(hasLablesAd, hasLablesId);
        ATTRIBUTE_MAP.put(lableSuffixAd, lableSuffixId);
        ATTRIBUTE_MAP.put(baselineAlignedAd, baselineAlignedId);
        ATTRIBUTE_MAP.put(baselineAlignedChildIndexAd, baselineAlignedChildIndexId);
        ATTRIBUTE_MAP.put(measureWithLargestChildAd, measureWithLargestChildId);
        ATTRIBUTE_MAP.put(orientationAd, orientationId);
        ATTRIBUTE_MAP.put(weightSumAd, weightSumId);
        ATTRIBUTE_MAP.put(ignoreGravityAd, ignoreGravityId);
        // The same holds for score: the key already exists from the prefixed half and keeps 159.
        ATTRIBUTE_MAP.put(scoreAd, scoreId);
        //LLayout 属性
        ATTRIBUTE_MAP.put(layoutGravityAd, layoutGravityId);
        // Bare forms of the linear-layout names; "layout_alignWithParentIfMissing" resolves to
        // 202, like its prefixed form.
        ATTRIBUTE_MAP.put(layoutWeightAd, layoutWeightId);
        ATTRIBUTE_MAP.put(layoutAlignWithParentIfMissingAd, layoutAlignWithParentIfMissingId);
        //以下是脱离andriod规范的属性
        ATTRIBUTE_MAP.put(solidColor, solidColorId);
        // These keys exist only in their bare form and are put once each. Nothing registers a
        // prefixed variant, so "android:stroke_Color" returns -1.
        ATTRIBUTE_MAP.put(stroke_Color, stroke_ColorId);
        ATTRIBUTE_MAP.put(gradientStartColor, gradientStartColorId);
        ATTRIBUTE_MAP.put(gradientEndColor, gradientEndColorId);
        ATTRIBUTE_MAP.put(gradientCenterColor, gradientCenterColorId);
        ATTRIBUTE_MAP.put(touchColor, touchColorId);
        ATTRIBUTE_MAP.put(cornerRadius, cornerRadiusId);
        ATTRIBUTE_MAP.put(topLeftRadius, topLeftRadiusId);
        ATTRIBUTE_MAP.put(topRightRadius, topRightRadiusId);
        ATTRIBUTE_MAP.put(bottomLeftRadius, bottomLeftRadiusId);
        ATTRIBUTE_MAP.put(bottomRightRadius, bottomRightRadiusId);
        ATTRIBUTE_MAP.put(stroke_Width, stroke_WidthId);
        ATTRIBUTE_MAP.put(strokeDashWidth, strokeDashWidthId);
        ATTRIBUTE_MAP.put(strokeDashGap, strokeDashGapId);
        ATTRIBUTE_MAP.put(gradientAngle, gradientAngleId);
        ATTRIBUTE_MAP.put(gradientRadius, gradientRadiusId);
        ATTRIBUTE_MAP.put(gradientType, gradientTypeId);
        ATTRIBUTE_MAP.put(gradientOrientation, gradientOrientationId);
        ATTRIBUTE_MAP.put(shapeType, shapeTypeId);
        ATTRIBUTE_MAP.put(gradientUseLevel, gradientUseLevelId);
        //加入relative layout属性
        for (int i = 0; i < relativeStr.length; i++) {
            // Element i of relativeStr gets relativeStartAttrId + i: "android:layout_toLeftOf" at
            // index 0 gets 300, and "android:layout_centerInParent" at index 13 gets 313. The loop
            // reads the array as it stands when init runs, so the ids follow its contents at that
            // moment.
            ATTRIBUTE_MAP.put(relativeStr[i], relativeStartAttrId + i);
        }
        // The bare array is numbered by the same formula, which is what ties both spellings of one
        // rule to one id.
        for (int i = 0; i < relativeStrAd.length; i++) {
            // "layout_centerInParent" at index 13 also gets 313 here, matching its prefixed form
            // put by the first loop.
            ATTRIBUTE_MAP.put(relativeStrAd[i], relativeStartAttrId + i);
        }
    }

    /**
     * Maps an attribute name to its id, building the table on first use. It returns the registered
     * id, or -1 when the name is absent; -1 cannot be mistaken for a real id, because every
     * registered id is zero or greater. Examples: "textSize" gives 81, "android:layout_below"
     * gives 303, and "android:solidColor" gives -1.
     */
    public static int getibuteId(String str) {
        // Lazy build: the first lookup pays for init, and later calls go straight to the existing
        // map.
        if(ATTRIBUTE_MAP == null) {
            init();
        }
        // Exact HashMap lookup on the given string. A null name returns null here, because no null
        // key is ever put, and so it ends as -1 below.
        Integer id = ATTRIBUTE_MAP.get(str);
        // A missing key gives null, and unboxing null into the int return value would throw a
        // NullPointerException. The absent case is therefore turned into -1 before that can
        // happen.
        if(id == null) {
            return -1;
        }
        // Auto-unboxing turns the stored Integer into the int result; for example,
        // "layout_toLeftOf" yields 300.
        return id;
    }
}
