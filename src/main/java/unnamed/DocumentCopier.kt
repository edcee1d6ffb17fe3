/*
 * Builds a new document format from an existing one. It copies the source configuration and node
 * factory into a builder, then lets the caller's withers change the builder. A
 * DefaultDocumentFormat is then assembled from the result. Indentation,
 * keepReducedImplicitMapKeys, maxImplicitSequenceLength and pretty are read from the source
 * configuration and passed straight through, not taken from the builder. Unless the factory is
 * NodeFactories.EMPTY, it accepts a ConfigurationValidator for the new configuration before the
 * format is returned.
 */
package unnamed

import java.util.Objects

    public object DocumentCopier {
        @JvmStatic
        public fun copyWith(source: DocumentFormat, withers: (DocumentFormatBuilder) -> Unit): DocumentFormat {
            val builder = DocumentFormatBuilder()
            val configuration = source.configuration
            builder.recursionDepth = configuration.recursionDepth
            builder.maxNestingInReduceMode = configuration.maxNestingInReduceMode
            builder.initialRecursionDepth = configuration.initialRecursionDepth
            builder.maxNesting = configuration.maxNesting
            val indentation = configuration.indentation
            builder.maxStringLength = configuration.maxStringLength
            val keepReducedImplicitMapKeys = configuration.keepReducedImplicitMapKeys
            val maxImplicitSequenceLength = configuration.maxImplicitSequenceLength
            builder.keepReducedImplicitSequenceItems = configuration.keepReducedImplicitSequenceItems
            builder.nodeFactory = source.nodeFactory
            val pretty = configuration.pretty

            // Withers runs after all copying, so any builder field it assigns overrides the copied
            // value.
            withers(builder)

            // Outside pretty printing, only four-space indentation is accepted; anything else throws
            // IllegalArgumentException. Because the values come from source, withers cannot affect
            // this check.
            if (pretty || indentation == "    ") {
                // Values captured from the source before withers ran are used here for the fields
                // that are not read back from the builder.
                val copiedConfiguration = DocumentConfiguration(
                    recursionDepth = builder.recursionDepth,
                    initialRecursionDepth = builder.initialRecursionDepth,
                    maxNesting = builder.maxNesting,
                    maxNestingInReduceMode = builder.maxNestingInReduceMode,
                    indentation = indentation,
                    maxStringLength = builder.maxStringLength,
                    keepReducedImplicitMapKeys = keepReducedImplicitMapKeys,
                    keepReducedImplicitSequenceItems = builder.keepReducedImplicitSequenceItems,
                    maxImplicitSequenceLength = maxImplicitSequenceLength,
                    pretty = pretty
                )
                // If withers set nodeFactory to null, this throws NullPointerException before any
                // format is built.
                val nodeFactory = Objects.requireNonNull(builder.nodeFactory)
                val format = DefaultDocumentFormat(copiedConfiguration, nodeFactory)
                if (nodeFactory == NodeFactories.EMPTY) {
                    return format
                }
                // The validator is given the final copied configuration, so it sees the values as
                // changed by withers.
                nodeFactory.accept(ConfigurationValidator(copiedConfiguration))
                return format
            }

            throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
        }
    }
