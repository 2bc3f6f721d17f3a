package model.getcityforserviceengg;

import model.getpartnolist.GetPartNo;

/** The same {"result", "data": [strings]} answer as GetPartNo. */
public class GetServiceEnggCity extends GetPartNo {
}
