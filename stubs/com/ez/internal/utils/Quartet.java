// Stand-in for the host platform (mainframe-analysis workbench): a holder of four values.
package com.ez.internal.utils;

/**
 * Holds four values that are set one by one, each null until set.
 */
public class Quartet<A, B, C, D> {

    private A first;
    private B second;
    private C third;
    private D fourth;

    public A getFirst() {
        return first;
    }

    public void setFirst(A first) {
        this.first = first;
    }

    public B getSecond() {
        return second;
    }

    public void setSecond(B second) {
        this.second = second;
    }

    public C getThird() {
        return third;
    }

    public void setThird(C third) {
        this.third = third;
    }

    public D getFourth() {
        return fourth;
    }

    public void setFourth(D fourth) {
        this.fourth = fourth;
    }
}
