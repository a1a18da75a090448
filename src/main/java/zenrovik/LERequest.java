/*
 * Carries one editing action as a value object: a Type tag plus the payload fields that action
 * needs. Each constructor fills only the fields for one payload shape and leaves the rest at Java
 * defaults (0 or null). A consumer has to read only the getters that match the Type it switches
 * on.
 */
package zenrovik;

public class LERequest {

    /**
     * Actions cover items (create, drag, place, delete, resize), room navigation and creation,
     * drawing coral, saving, and several mode and value changes.
     */
    public enum Type {
        ChangeItemMode,
        StartNewItem,
        DragNewItem,
        PlaceNewItem,
        StartExistingItem,
        DragExistingItem,
        PlaceExistingItem,
        DeleteItem,
        Save,
        DrawCoral,
        DrawRotCoral,
        ChangeSubMode,
        ResizeWindow,
        EnterValue,
        PreviousRoom,
        NextRoom,
        CreateNewRoom,
        SelectPortalPair,
        StartResizingItem,
        DragResizingItem,
        EndResizingItem,
        ChangeCurrentDirection,
        ChangeQTurtleMode
    }
    Type requestType;
    /**
     * No constructor here assigns w or h, so getW and getH return 0 unless code in this package
     * sets the fields directly.
     */
    int x, y, startX, startY, w, h, direction;
    GameObj object;
    QuestionTurtle questionTurtle;
    String message;
    GameObj.objectType objectType;
    GameObj.Corner corner;

    public LERequest(Type requestType) {
        this.requestType = requestType;

    }

    public LERequest(Type requestType, String s) {
        this.requestType = requestType;
        this.message = s;
    }

    public LERequest(Type requestType, GameObj.objectType type) {
        this.requestType = requestType;
        this.objectType = type;
    }

    public LERequest(Type requestType, int x, int y) {
        this.requestType = requestType;
        this.x = x;
        this.y = y;
    }

    public LERequest(Type requestType, int x, int y, GameObj object) {
        this.requestType = requestType;
        this.x = x;
        this.y = y;
        this.object = object;
    }

    public LERequest(Type requestType, int x, int y, QuestionTurtle qt) {
        this.requestType = requestType;
        this.x = x;
        this.y = y;
        this.questionTurtle = qt;
    }

    /**
     * Carries both the current point (x, y) and the point the action started from (startX,
     * startY), for example a drag from (10, 20) to (50, 60).
     */
    public LERequest(Type requestType, int x, int y, int startX, int startY, GameObj object) {
        this.requestType = requestType;
        this.x = x;
        this.y = y;
        this.startX = startX;
        this.startY = startY;
        this.object = object;
    }

    /**
     * Used for corner-based operations: the object and which corner of it is being handled, with
     * no coordinates.
     */
    public LERequest(Type requestType, GameObj object, GameObj.Corner corner) {
        this.requestType = requestType;
        this.object = object;
        this.corner = corner;
    }

    public LERequest(Type requestType, int direction) {
        this.requestType = requestType;
        this.direction = direction;
    }

    public Type getType() {
        return requestType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public String getMessage() {
        return message;
    }

    public GameObj.objectType getGameObjType() {
        return objectType;
    }

    public GameObj getObject() {
        return object;
    }

    public GameObj.Corner getCorner() {
        return corner;
    }

    public int getDirection() {
        return direction;
    }

    public QuestionTurtle getQTurtle() {
        return questionTurtle;
    }
}
