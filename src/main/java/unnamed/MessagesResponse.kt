package unnamed

/** The reply of GET /api/messages: the device's messages, newest last. */
data class MessagesResponse(
    val data: List<Message>
)

/** One message; [read] turns true once MessageService.markAsRead succeeded for its [id]. */
data class Message(
    val id: Int,
    val title: String?,
    val body: String?,
    val read: Boolean,
    val created_at: String?
)
