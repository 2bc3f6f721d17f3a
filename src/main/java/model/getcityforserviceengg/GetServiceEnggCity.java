package model.getcityforserviceengg;

import java.util.List;

public class GetServiceEnggCity {

    private String result;
    private List<String> data;

    public String getResult() {
        return result;
    }

    public List<String> getData() {
        return data;
    }
}
