package Z8;

/** The no-value result of a billing task. */
public final class w_2 {
}
