/*
 * Gson maps the engineer-details answer: a result string plus one data object of four strings.
 * Data is null when the answer sends "data":null.
 */
package model.serviceengineer;

public class GetServiceEngineer {

    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String name, mobile, email, location;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getLocation() {
            return location;
        }
    }
}
