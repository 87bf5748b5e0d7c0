package mtopsdk.mtop.domain;

/**
 * Stand-in for the network client's request/response marker. A request object implementing it
 * carries API_NAME and VERSION fields plus its business fields, which the stand-in client sends.
 */
public interface IMTOPDataObject {
}
