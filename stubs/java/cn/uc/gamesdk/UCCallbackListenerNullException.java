// Stand-in for the UC game SDK: thrown where a listener is missing.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
