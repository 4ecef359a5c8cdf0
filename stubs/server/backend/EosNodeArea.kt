/* Part of the backend stand-in (see Backend.kt): an EOS chain node (R.string.eos_node_url): get_info, abi_json_to_bin/abi_bin_to_json, push_transaction. */
package backend

object EosNodeArea : Area {
    override fun register(routes: Routes) {
    }
}
