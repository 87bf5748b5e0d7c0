package mtopsdk.mtop.domain;

/**
 * Stand-in for the network client's typed response base. The stand-in client hands replies on as
 * {@link MtopResponse} only, so no instance of this is ever made by it.
 */
public abstract class BaseOutDo {
    public abstract Object getData();
}
