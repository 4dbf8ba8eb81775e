package unnamed;

/**
 * Stand-in for the Google Play services registration call (a device service that can't be had
 * here): the pair to register, and the completion set once it is registered.
 */
public final class RegistrationCall {
    public final RegistrationPair pair;
    public final CompletionSource<Void> completion;

    public RegistrationCall(RegistrationPair pair, CompletionSource<Void> completion) {
        this.pair = pair;
        this.completion = completion;
    }
}
