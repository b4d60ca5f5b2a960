/*
 * Holds the user's interaction and display preferences. Each value is read from the
 * StorageProperties store with a default, and each change is written straight back to it.
 * Background color, length type and degree type are built lazily and cached in fields; their
 * setters clear or replace the cache so the next getter sees the new value. Text setters parse
 * user input, report bad input through the Platform callback and leave the stored value unchanged.
 * Changes that affect drawn measures set the board's recreate flag, userClosed later rebuilds the
 * screen items, and most setters log an event through the Container.
 */
package se.privafen.ctrl;

import se.privafen.domain.ValueTypeDegree;
import se.privafen.domain.ValueTypeLength;
import se.privafen.io.StorageProperties;
import se.privafen.ui.PdfFormat;
import se.privafen.ui.RgbColor;

public class InteractionSettings {

    /**
     * Callback that shows messages to the user; the text setters below call it on a parse failure
     * instead of letting the exception escape.
     */
    public interface Platform {
        void showUserMsg(String errorMsg);
    }

    /**
     * Cached background color; null means it must be rebuilt from the stored red, green, blue and
     * invert values on the next getBackgroundColorBrush call.
     */
    private RgbColor backgroundColor = null;
    /**
     * Cached length type, created on first use from the stored name and decimal count and replaced
     * directly by setLengthType.
     */
    private ValueTypeLength lengthType;
    /**
     * Cached degree type, loaded once from the stored name and replaced by setDegreeType.
     */
    private ValueTypeDegree degreeType;
    private Container container;
    private Platform platform;
    private StorageProperties settingsProps;

    public InteractionSettings(Container container, Platform platform, StorageProperties settingsProps) {
        this.container = container;
        this.platform = platform;
        this.settingsProps = settingsProps;
    }

    public Container getContainer() {
        return container;
    }

    public void userOpened() {
    }

    /**
     * Screen items flagged for recreation by the setters below are rebuilt here, so measure
     * changes show once the settings are closed.
     */
    public void userClosed() {
        this.container.getInteractionDraw().recreateScreenItemsIfNeeded();
    }

    private void setRecreateScreenItemsFlag() {
        this.container.getInteractionDraw().getBoard().getBoardItems().setRecreateScreenItemsFlag();
    }

    /**
     * The name comes from matching the current background color, which may still be the default,
     * to the nearest named color.
     */
    public String getBackgroundColorName() {
        return InteractionLayers.getClosestColorName(getBackgroundColorBrush());
    }

    /**
     * Only the three channels are stored; the invert-at-export flag keeps its stored value.
     * Clearing the cache makes the next getter rebuild the color from the new values.
     */
    public void setBackgroundColorBrush(double red, double green, double blue) {
        settingsProps.setFloat("backgroundColor_red", (float) red);
        settingsProps.setFloat("backgroundColor_green", (float) green);
        settingsProps.setFloat("backgroundColor_blue", (float) blue);
        backgroundColor = null;
        container.logEvent("/interactionSettings/setBackgroundColorBrush", "rgb", red + ":" + green + ":" + blue);
    }

    public RgbColor getBackgroundColorBrush() {
        // Each channel falls back to the schema's board background when nothing is stored for it,
        // so an unset channel keeps the default while the others may hold user values.
        if (backgroundColor == null) {
            RgbColor defaultColor = getDefaultBackgroundColorBrush();
            float red = settingsProps.getFloat("backgroundColor_red", (float) defaultColor.getRed());
            float green = settingsProps.getFloat("backgroundColor_green", (float) defaultColor.getGreen());
            float blue = settingsProps.getFloat("backgroundColor_blue", (float) defaultColor.getBlue());
            boolean invert = settingsProps.getBoolean("backgroundColor_invert", defaultColor.getInvertColorAtExport());
            backgroundColor = new RgbColor(red, green, blue, 0.0, invert);
        }
        return backgroundColor;
    }

    protected RgbColor getDefaultBackgroundColorBrush() {
        return container.getBrushSchema().getBoardBackground();
    }

    public ValueTypeLength getLengthType() {
        // With nothing stored, the name defaults to FEET_WITH_ZERO_DECIMALS and the decimal count
        // defaults to 2.
        if (lengthType == null) {
            String name = settingsProps.getString("length_type_name", getDefaultLengthTypeName());
            int decimal = settingsProps.getInt("length_type_decimal_count", getDefaultValueTypeDecimalCount());
            lengthType = ValueTypeLength.getLengthType(name, decimal);
        }
        return lengthType;
    }

    protected String getDefaultLengthTypeName() {
        return ValueTypeLength.FEET_WITH_ZERO_DECIMALS;
    }

    protected int getDefaultValueTypeDecimalCount() {
        return 2;
    }

    /**
     * Keeps the current decimal count and changes only the unit name.
     */
    public void setLengthType(String name) {
        setLengthType(name, getLengthType().getDecimalCount());
        setRecreateScreenItemsFlag();
        container.logEvent("/interactionSettings/setLengthType", "type", name);
    }

    /**
     * The field is assigned before setGridDistanceText runs, because that call parses "1" with
     * getLengthType(); the grid spacing is therefore reset to one unit of the new type. The
     * persisted values come from the resolved type, not from the arguments, and the board items
     * are notified to recompute induced variables.
     */
    public void setLengthType(String name, int decimals) {
        ValueTypeLength type = ValueTypeLength.getLengthType(name, decimals);
        lengthType = type;
        settingsProps.setString("length_type_name", type.getName());
        settingsProps.setInt("length_type_decimal_count", type.getDecimalCount());
        container.getInteractionDraw().getBoard().getBoardItems()
                .notifyPointReplacementAndRecomputeInducedVariables(container);
        setRecreateScreenItemsFlag();
        setGridDistanceText("1");
    }

    public String getLengthTypeDecimals() {
        return Integer.toString(getLengthType().getDecimalCount());
    }

    /**
     * The sign is dropped, so "-3" gives 3 decimals. A non-numeric string fails in parseInt before
     * anything is changed and only shows a message.
     */
    public void setLengthTypeDecimals(String decimals) {
        try {
            int dec = Math.abs(Integer.parseInt(decimals));
            setLengthType(getLengthType().getName(), dec);
            setRecreateScreenItemsFlag();
            container.logEvent("/interactionSettings/setLengthTypeDecimals", "decimals", new Integer(decimals).toString());
        } catch (Exception e) {
            platform.showUserMsg("Value must be a number.");
        }
    }

    public ValueTypeDegree getDegreeType() {
        if (degreeType == null) {
            // Falls back to the name of ValueTypeDegree.DEFAULT_DEGREE_TYPE when nothing is
            // stored.
            String name = settingsProps.getString("degree_type_name", ValueTypeDegree.DEFAULT_DEGREE_TYPE.getName());
            degreeType = ValueTypeDegree.getDegreeType(name);
        }
        return degreeType;
    }

    /**
     * The name saved is that of the resolved type, so the stored value matches what getDegreeType
     * will rebuild.
     */
    public void setDegreeType(String name) {
        ValueTypeDegree type = ValueTypeDegree.getDegreeType(name);
        degreeType = type;
        settingsProps.setString("degree_type_name", type.getName());
        setRecreateScreenItemsFlag();
        container.getInteractionDraw().getBoard().getBoardItems().notifyPointReplacementAndRecomputeInducedVariables(container);
    }

    public boolean getShowTopActionBar () {
        return settingsProps.getBoolean("show_top_action_bar", true);
    }

    public void setShowTopActionBar (boolean newValue) {
        settingsProps.setBoolean("show_top_action_bar", newValue);
    }

    /**
     * Clearing the cache lets getBackgroundColorBrush pick up the new flag together with the
     * stored channels.
     */
    public void setInvertBackgroundColorAtExport (boolean newValue) {
        settingsProps.setBoolean("backgroundColor_invert", newValue);
        backgroundColor = null;
        container.logEvent("/interactionSettings/setInvertBackgroundColorAtExport", "value", "" + newValue);
    }

    /**
     * Stored as a fraction; the default 0.05 is shown as 5 percent by the text getter.
     */
    public float getExportPaddingMargin () {
        return settingsProps.getFloat("exportPaddingMargin", 0.05f);
    }

    public String getExportPaddingMarginText () {
        return Float.toString(getExportPaddingMargin() * 100) + "%";
    }

    /**
     * A trailing percent sign is optional: "5%" and "5" both become 5 / 100 = 0.05. Unparseable
     * input shows a message and stores nothing.
     */
    public void setExportPaddingMarginText (String percent) {
        try {
            settingsProps.setFloat("exportPaddingMargin", Float.parseFloat(percent.replace("%", "").trim()) / 100f);
            container.logEvent("/interactionSettings/setExportPaddingMarginText", "percent", percent);
        } catch (Exception e) {
            platform.showUserMsg("Value must be a number.");
        }
    }

    public String[] getExportPdfFormats() {
        return PdfFormat.getAllFormatNames();
    }

    /**
     * Resolves the stored format name, which setExportPdfFormatText saves without checking it.
     */
    public PdfFormat getExportPdfFormat () {
        return PdfFormat.getPdfFormat(getExportPdfFormatText());
    }

    public String getExportPdfFormatText () {
        return settingsProps.getString("exportPdfFormat", PdfFormat.DEFAULT_FORMAT.getName());
    }

    public void setExportPdfFormatText (String pdfFormat) {
        settingsProps.setString("exportPdfFormat", pdfFormat);
    }

    /**
     * Fraction of the board window's longest side within which touches select and snap; 0.05 means
     * 5 percent.
     */
    public float getMaxSelectAndSnapDistanceInPercentOfScreen() {
        return settingsProps.getFloat("pointDistanceLimitPercent", 0.05f);
    }

    /**
     * Goes through the rounding toString, so a product of 5.0000005 prints as 5.0 followed by "%".
     */
    public String getMaxSelectAndSnapDistanceInPercentOfScreenText() {
        return toString(getMaxSelectAndSnapDistanceInPercentOfScreen() * 100) + "%";
    }

    /**
     * Parsed the same way as the export margin, so "5%" is stored as 0.05.
     */
    public void setMaxSelectAndSnapDistanceInPercentOfScreenText(String newValue) {
        try {
            settingsProps.setFloat("pointDistanceLimitPercent", Float.parseFloat(newValue.replace("%", "").trim()) / 100f);
            container.logEvent("/interactionSettings/setPointDistanceLimitPercentText", "percent", newValue);
        } catch (Exception e) {
            platform.showUserMsg("Value must be a number.");
        }
    }

    /**
     * Defaults to 500 when unset.
     */
    public long getFastDoubleTouchTimeToSelectItems() {
        return settingsProps.getLong("fastDoubleTouchTimeToSelectItems", 500);
    }

    public String getFastDoubleTouchTimeToSelectItemsText() {
        return new Long(getFastDoubleTouchTimeToSelectItems()).toString();
    }

    /**
     * parseLong accepts only digits with an optional sign, so "500ms" shows a message and leaves
     * the value unchanged.
     */
    public void setFastDoubleTouchTimeToSelectItemsText(String newValue) {
        try {
            settingsProps.setLong("fastDoubleTouchTimeToSelectItems", Long.parseLong(newValue));
            container.logEvent("/interactionSettings/setFastDoubleTouchTimeToSelectItemsText", "time", newValue);
        } catch (Exception e) {
            platform.showUserMsg("Value must be a number.");
        }
    }

    public float getSelectPointAndTextHeightInMillimeterOnScreen() {
        return settingsProps.getFloat("selectPointAndTextHeightInMillimeterOnScreen", 1.25f);
    }

    public String getSelectPointAndTextHeightInMillimeterOnScreenText() {
        return new Float(getSelectPointAndTextHeightInMillimeterOnScreen()).toString();
    }

    /**
     * Accepts a plain float such as "1.25"; a failed parse stores nothing.
     */
    public void setSelectPointAndTextHeightInMillimeterOnScreenText(String millis) {
        try {
            settingsProps.setFloat("selectPointAndTextHeightInMillimeterOnScreen", Float.parseFloat(millis));
            container.logEvent("/interactionSettings/setSelectPointAndTextHeightInMillimeterOnScreenText", "mm", millis);
        } catch (Exception e) {
            platform.showUserMsg("Value must be a number.");
        }
    }

    public boolean getGridViewTurnedOn() {
        return settingsProps.getBoolean("gridViewTurnedOn", true);
    }

    public void setGridViewTurnedOn(boolean newValue) {
        settingsProps.setBoolean("gridViewTurnedOn", newValue);
        container.logEvent("/interactionSettings/setGridViewTurnedOn", "on", new Boolean(newValue).toString());
    }

    /**
     * Subclasses may supply another default by overriding getGridSnapTurnedOnDefault.
     */
    public boolean getGridSnapTurnedOn() {
        return settingsProps.getBoolean("gridSnapTurnedOn", getGridSnapTurnedOnDefault());
    }

    public void setGridSnapTurnedOn(boolean newValue) {
        settingsProps.setBoolean("gridSnapTurnedOn", newValue);
        container.logEvent("/interactionSettings/setGridSnapTurnedOn", "on", new Boolean(newValue).toString());
    }

    protected boolean getGridSnapTurnedOnDefault() {
        return true;
    }

    public float getGridDistance() {
        return settingsProps.getFloat("gridDistance", getGridDistanceDefault());
    }

    /**
     * Reciprocal of what the current length type returns for 1.0; if that returns 4.0, the default
     * spacing is 0.25.
     */
    protected float getGridDistanceDefault() {
        return (float) (1.0 / this.getLengthType().convertFromMeterToTypeAndDouble(1.0));
    }

    /**
     * The stored spacing is turned into text in the current length type, and setGridDistanceText
     * parses that text form back. The stored number therefore does not change when only the
     * display type changes.
     */
    public String getGridDistanceText() {
        return (this.getLengthType().convertFromMeterToType(getGridDistance()));
    }

    /**
     * Errors from the length type's parser are shown with their own message rather than the
     * generic one.
     */
    public void setGridDistanceText(String newValue) {
        try {
            settingsProps.setFloat("gridDistance", (float) (this.getLengthType().convertFromValueTypeText(newValue)));
            container.logEvent("/interactionSettings/setGridDistanceText", "distance", newValue);
        } catch (Exception e) {
            platform.showUserMsg(e.getMessage());
        }
    }

    /**
     * These three names are the choices offered; setKeyboardType stores any string without
     * checking it against them.
     */
    public String[] getKeyboardTypes() {
        return new String[]{"Number", "Text", "Phone"};
    }

    public String getKeyboardType() {
        return settingsProps.getString("keyboardType", "Number");
    }

    public void setKeyboardType(String keyboardType) {
        settingsProps.setString("keyboardType", keyboardType);
    }

    public int getActionBottomWidth() {
        return settingsProps.getInt("actionBottomWidth", 10);
    }

    public String getActionBottomWidthText() {
        return new Integer(getActionBottomWidth()).toString();
    }

    /**
     * The button layouts are rebuilt and the actions placed again even when parsing failed, since
     * those two calls sit after the try block.
     */
    public void setActionBottomWidthText(String newValue) {
        try {
            settingsProps.setInt("actionBottomWidth", Integer.parseInt(newValue));
            container.logEvent("/interactionSettings/setActionBottomWidthText", "width", newValue);
        } catch (Exception e) {
            platform.showUserMsg("Value must be a number.");
        }
        container.getInteractionDraw().getTouchDrawController().resetButtonLayouts();
        container.getInteractionDraw().getTouchDrawController().resetActiveActions();
    }

    /**
     * Derived from the width: the default of 10 gives 2.0.
     */
    public float getActionBottomMaxTextHeight() {
        return getActionBottomWidth() * 0.2f;
    }

    public boolean getUseAutomaticSplitAndJoin() {
        return settingsProps.getBoolean("useAutomaticSplitAndJoin", false);
    }

    public void setUseAutomaticSplitAndJoin(boolean newValue) {
        settingsProps.setBoolean("useAutomaticSplitAndJoin", newValue);
        container.logEvent("/interactionSettings/setUseAutomaticSplitAndJoin", "splitAndJoin", new Boolean(newValue).toString());
    }

    /**
     * Stored as a float and widened, so the value keeps only float precision; the default is 1.7.
     */
    public double getCameraHeight() {
        return settingsProps.getFloat("cameraHeight", 1.7f);
    }

    public void setCameraHeight(double cameraHeight) {
        settingsProps.setFloat("cameraHeight", (float) cameraHeight);
        container.logEvent("/interactionSettings/setCamerHeight", "height", new Double(cameraHeight).toString());
    }

    /**
     * Rounds to five decimals before printing: 5.0000005 times 100000 rounds to 500000, giving
     * "5.0".
     */
    private String toString(float value) {
        return new Float(Math.round((value) * 100000) / 100000f).toString();
    }
}
