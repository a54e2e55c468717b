/*
 * Models a Gson-parsed reply whose data object holds a "GetBusDocuments" array. Callers walk
 * response → getData() → getBusDocuments() → each BusDocument's path, file type and document type.
 * Gson leaves a field null when its key is absent, so each step needs a null check before the list
 * is indexed.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusDocumentResponse {

    /**
     * Typed Integer, unlike the String status in sibling replies, so Gson throws a
     * JsonSyntaxException if the server sends a non-numeric string here.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private BusDocumentData data;

    public BusDocumentData getData() {
        return data;
    }

    public class BusDocumentData {
        @SerializedName("GetBusDocuments")
        private List<BusDocument> getBusDocuments;

        /**
         * Returns the list instance Gson filled, not a copy, so a caller that edits it changes
         * what later callers see.
         */
        public List<BusDocument> getBusDocuments() {
            return getBusDocuments;
        }
    }

    public class BusDocument {
        @SerializedName("DocumentPath")
        private String documentPath;

        @SerializedName("DocumentFileType")
        private String documentFileType;

        @SerializedName("BDM_CreateDate")
        private String bDMCreateDate;

        @SerializedName("DocumentType")
        private String documentType;

        @SerializedName("BDM_DocFileEXT")
        private String bDMDocFileEXT;

        public String getDocumentFileType() {
            return documentFileType;
        }

        public String getDocumentPath() {
            return documentPath;
        }

        public String getDocumentType() {
            return documentType;
        }
    }
}
