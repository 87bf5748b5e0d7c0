/*
 * Empty MTOP response data object that declares no fields of its own.
 */
package com.garroto.flyingfish.mtop.response3;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosResponseData implements IMTOPDataObject {
}
