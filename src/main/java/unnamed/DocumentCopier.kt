package unnamed

import java.util.Objects

    public object DocumentCopier {
        @JvmStatic
        public fun copyWith(zh: DocumentFormat, withers: (DocumentFormatBuilder) -> Unit): DocumentFormat {
            val gi = DocumentFormatBuilder()
            val configuration = zh.configuration
            gi.recursionDepth = configuration.recursionDepth
            gi.maxNestingInReduceMode = configuration.maxNestingInReduceMode
            gi.initialRecursionDepth = configuration.initialRecursionDepth
            gi.maxNesting = configuration.maxNesting
            val indentation = configuration.indentation
            gi.maxStringLength = configuration.maxStringLength
            val keepReducedImplicitMapKeys = configuration.keepReducedImplicitMapKeys
            val maxImplicitSequenceLength = configuration.maxImplicitSequenceLength
            gi.keepReducedImplicitSequenceItems = configuration.keepReducedImplicitSequenceItems
            gi.nodeFactory = zh.nodeFactory
            val pretty = configuration.pretty

            withers(gi)

            // Outside pretty printing, only four-space indentation is accepted; anything else throws
            // IllegalArgumentException. Because the values come from zh, withers cannot affect
            // this check.
            if (pretty || indentation == "    ") {
                val p = DocumentConfiguration(
                    recursionDepth = gi.recursionDepth,
                    initialRecursionDepth = gi.initialRecursionDepth,
                    maxNesting = gi.maxNesting,
                    maxNestingInReduceMode = gi.maxNestingInReduceMode,
                    indentation = indentation,
                    maxStringLength = gi.maxStringLength,
                    keepReducedImplicitMapKeys = keepReducedImplicitMapKeys,
                    keepReducedImplicitSequenceItems = gi.keepReducedImplicitSequenceItems,
                    maxImplicitSequenceLength = maxImplicitSequenceLength,
                    pretty = pretty
                )
                // A null node factory left by withers throws NullPointerException here.
                val nodeFactory = Objects.requireNonNull(gi.nodeFactory)
                val format = DefaultDocumentFormat(p, nodeFactory)
                // The empty factory is returned without validating it against the new
                // configuration.
                if (nodeFactory == NodeFactories.EMPTY) {
                    return format
                }
                nodeFactory.accept(ConfigurationValidator(p))
                return format
            }

            throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
        }
    }
