// Stand-in for the UC game SDK: declared where the float button is created.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
