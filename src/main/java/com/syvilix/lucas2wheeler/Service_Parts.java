package com.syvilix.lucas2wheeler;

/**
 * PartDetails for a service part number, which comes under "servicepartsnumber".
 */
public class Service_Parts extends PartDetails {

    public Service_Parts() {
        numberKey = "servicepartsnumber";
    }
}
