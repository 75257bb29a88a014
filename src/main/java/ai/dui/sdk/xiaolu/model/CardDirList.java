package ai.dui.sdk.xiaolu.model;

/**
 * The card's directory list, parsed by Gson from the JSON the card sends for GET_AUDIO_DIR. No
 * caller reads a field of it.
 */
public class CardDirList {
}
