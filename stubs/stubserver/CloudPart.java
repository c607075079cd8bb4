/*
 * Stand-in for the app's image upload service (part of the local server in CloudServer): one part
 * of a multipart/form-data body.
 */
package stubserver;

/**
 * A form field or file of a multipart body, with the names read from its headers.
 */
class CloudPart {
    String name = "";
    String fileName;
    byte[] data = new byte[0];

    boolean isFile() {
        return fileName != null;
    }
}
