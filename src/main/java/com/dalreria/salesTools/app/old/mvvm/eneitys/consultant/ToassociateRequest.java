/*
 * Plain public-field holder for two archive identifiers and a relation type, all strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class ToassociateRequest {

    public String sellCustomArchivesId;
    public String relationType;
    public String otherCustomArchivesId;
}
