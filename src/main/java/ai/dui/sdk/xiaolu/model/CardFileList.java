package ai.dui.sdk.xiaolu.model;

/**
 * The card's file list, parsed by Gson from the JSON the card sends for GET_AUDIO_LIST. No caller
 * reads a field of it.
 */
public class CardFileList {
}
