/*
 * Stand-in for Once's Amount (jonathanfinerty.once.Amount, the "Once" library), which no registry
 * here serves. A rule on how many times something was done.
 */
package jonathanfinerty.once;

public class Amount {
    private final int more;

    private Amount(int more) {
        this.more = more;
    }

    /** Done more than n times. */
    public static Amount moreThan(int n) {
        return new Amount(n);
    }

    boolean matches(int count) {
        return count > more;
    }
}
