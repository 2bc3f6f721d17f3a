package model.getservicepartnolist;

import java.util.List;

public class GetServicePartNo {

    private String result;
    private List<String> data;

    public String getResult() {
        return result;
    }

    public List<String> getData() {
        return data;
    }
}
