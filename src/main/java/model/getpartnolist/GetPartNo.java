/*
 * Gson fills both private fields by name from the answer's "result" and "data" keys, with no
 * setters.
 */
package model.getpartnolist;

import java.util.List;

public class GetPartNo {

    private String result;
    private List<String> data;

    public String getResult() {
        return result;
    }

    public List<String> getData() {
        return data;
    }
}
