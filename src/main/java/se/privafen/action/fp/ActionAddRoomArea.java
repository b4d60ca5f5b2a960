/*
 * Labels a room by placing a RoomArea at a selected point, with the room type chosen from a fixed
 * list. Each room name maps to one of four area layer names, which selects the background layer.
 * The text goes on the "Text Medium" layer, and whether the computed area is shown follows a
 * stored usage setting.
 */
package se.privafen.action.fp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputList;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.RoomArea;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionAddRoomArea extends Action
{
    /**
     * Usage property key for whether the room area shows its computed area; it is read with a
     * default of true.
     */
    public static final String lastShowComputedAreaKey = "last_show_computed_area";

    public static final String layerNameLivingArea      = "Area Living";
    public static final String layerNameColdArea        = "Area Cold";
    public static final String layerNameCleaningArea    = "Area Cleaning";
    public static final String layerNameLivingStorage   = "Area Storage";
    
    /**
     * Maps each room name to an area layer name. Its keys are also the list offered to the user,
     * so adding a room here both lists it and assigns its layer.
     */
    private Map<String, String> roomToLayer = new HashMap<String, String>();
    
    public ActionAddRoomArea(RgbColor buttomBrush)
    {
        super(buttomBrush);
        roomToLayer.put("Balcony", layerNameColdArea);
        roomToLayer.put("Hallway", layerNameLivingArea);
        roomToLayer.put("Kitchen", layerNameLivingArea);
        roomToLayer.put("Living room", layerNameLivingArea);
        roomToLayer.put("Dining room", layerNameLivingArea);
        roomToLayer.put("Laundry room", layerNameCleaningArea);
        roomToLayer.put("Bathroom", layerNameCleaningArea);
        roomToLayer.put("Garage", layerNameColdArea);
        roomToLayer.put("Closet", layerNameLivingStorage);
        roomToLayer.put("Pantry", layerNameLivingStorage);
        roomToLayer.put("Bedroom", layerNameLivingArea);
        roomToLayer.put("Office", layerNameLivingArea);
    }

    @Override
    public String getTitle(Board board)
    {
        return "Room Area";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection)
    {
        // Needs one selected board item, which must also be the one Point-type selection; it gives
        // the position of the label.
        return selection.getSelectedBoardItems().size() == 1 && selection.getCountExtends(Point.class) == 1;
    }

    @Override
    public boolean needInput(Board board)
    {
        return true;
    }

    @Override
    public Input getInput(Board board)
    {
        // The TreeSet sorts the names alphabetically and drops duplicates, and the index chosen in
        // the list refers to this order.
        Set<String> rooms = new TreeSet<String>();
        rooms.addAll(roomToLayer.keySet());
        String[] roomsArray = rooms.toArray(new String[rooms.size()]);
        return new InputList("Select room type", roomsArray);
    }

    @Override
    public Help getHelp(HelpFactory hf)
    {
        return hf.newHelpThree(this, "Add Room Areas",
                "Add Room Area",
                "Add a room area giving the room a name, color and area.",
                "Select a point in a room where you want the text.",
                " and select the name of the room from the list.");
    }

    @Override
    public Action performSubpart(ContextPerform c)
    {
        InputList input = (InputList)c.input;
        Point p = c.selection.getItemEquals(Point.class, 1);
        
        addRoomArea(c, input, p);
        
        return null;
    }

    protected void addRoomArea(ContextPerform c, InputList input, Point p)
    {
        // The chosen index picks the name from the texts shown by getInput, and that name is then
        // the key looked up in roomToLayer.
        String name = input.getActionTexts()[input.getActionsChosen()];
        boolean showComputedArea = c.getContainer().getUsageProperties().getBoolean(lastShowComputedAreaKey, true);
        Layer layerBackground = c.getLayerHandler().getLayer(roomToLayer.get(name));
        Layer layerText = c.getLayerHandler().getLayer("Text Medium");
        addItem(new RoomArea(p, name, layerBackground, layerText, showComputedArea), c);
        // Clears the selection so the point used for placement is no longer selected afterwards.
        c.selection.clear();
    }
}
