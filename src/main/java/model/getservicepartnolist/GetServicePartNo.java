package model.getservicepartnolist;

import model.getpartnolist.GetPartNo;

/** The same {"result", "data": [strings]} answer as GetPartNo. */
public class GetServicePartNo extends GetPartNo {
}
