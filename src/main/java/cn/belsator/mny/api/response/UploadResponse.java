package cn.belsator.mny.api.response;

/**
 * Answer of the image upload: the stored file's path (turned into a full URL with
 * Util.buildImageUrl) and its image id.
 */
public class UploadResponse {

    private String file;
    private int id;

    public String getFile() {
        return file;
    }

    public int getId() {
        return id;
    }
}
