/* Part of the backend stand-in (see Backend.kt): the one place where its areas are registered. */
package backend

val AREAS: List<Area> = listOf(
    StartArea, HdAuthArea, HdAssetsArea, ChainArea, AddressBookArea, CloudArea, EosGatewayArea, OtcArea, KycArea,
    ContentArea, DappArea, EthRpcArea, EosNodeArea, MessagesArea, InviteArea,
)
