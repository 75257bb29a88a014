/*
 * An interface that declares no methods.
 */
package ai.dui.sdk.xiaolu;

public interface OtaController {
    
}
