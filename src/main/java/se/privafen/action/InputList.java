/*
 * Offers a question with a fixed set of choices; the List constructor copies the items into an
 * array and delegates to the varargs constructor.
 */
package se.privafen.action;

import java.util.List;

public class InputList extends Input {

    public InputList(String question, List<String> listItems) {
        this(question, listItems.toArray(new String[listItems.size()]));
    }

    public InputList(String question, String... listItems) {
        super(question, listItems);
    }

}
