/*
 * Contract for queuing item refreshes and deletions, then applying them on commit.
 */
package com.talleno.lib.widget.diff;

interface IRefreshStrategy {

    void putTask(RecyclerItem recyclerItem);

    void delete(RecyclerItem recyclerItem);

    void commit();
}
